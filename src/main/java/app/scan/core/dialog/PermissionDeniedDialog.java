/*
 * Builds and shows an alert that lists the denied permissions by their readable names, taken from
 * AndPermission's Permission.transformText. Its positive button opens the app's permission
 * settings through AndPermission.
 */
package app.scan.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;

/**
 * Shown when a permission was denied for good: names the permissions and offers the app's
 * permission settings.
 */
public class PermissionDeniedDialog {

    public final Context context;

    public PermissionDeniedDialog(Context context) {
        this.context = context;
    }

    public void show(List<String> permissions) {
        List<String> names = Permission.transformText(context, permissions);
        // Because the dialog is not cancellable, back and outside taps leave it open and only the
        // two buttons close it. The negative button has a null listener, so it only dismisses.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("以下权限已被拒绝，请在设置中打开：\n" + TextUtils.join("\n", names))
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing here checks the permissions again after the settings screen is
                        // left.
                        AndPermission.permissionSetting(context).execute();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
