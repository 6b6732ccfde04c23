/*
 * Edits the user's nickname: it shows the current name passed in the "name" extra, checks the
 * edited text when Save is tapped, and sends it with the session id. On a success reply it hands
 * the new name back to the caller under "name" with result code 1001 and closes.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineNickNameEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

public class ChangeUserNameActivity extends BaseActivity implements RequestResultCallBack {

    private EditText nameView;
    private Button save;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);
    }

    @Override
    public void setUpViews() {
        ((TextView) findViewById(R.id.titleView)).setText("更改名字");
        findViewById(R.id.ll_return_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ChangeUserNameActivity.this.finish();
            }
        });
        save = (Button) findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                commitNickName();
            }
        });
        // The caller must supply extras holding "name"; Intent.getExtras returns null when there
        // are none, and this line would then throw.
        name = getIntent().getExtras().getString("name");

        nameView = (EditText) findViewById(R.id.et_serial_numbers);
        nameView.setText(name);
    }

    private void commitNickName() {
        // The text is trimmed first, then checked in order: empty, length, inner spaces,
        // unchanged; the first failing check shows its toast and stops.
        final String mCardID = nameView.getText().toString().trim();

        if (Tools.isEmpty(mCardID)) {
            doToast(R.string.mine_nickname_not_empty);
            return;
        }
        if (!Tools.checkNickNameLength(mCardID)) {
            doToast(R.string.mine_nickname_length_error);
            return;
        }
        // After the trim, only inner spaces remain here, so "ab cd" is rejected while " abcd "
        // passes.
        if(mCardID.contains(" ")){
            doToast(R.string.mine_nickname_space_error);
            return;
        }
        // Compared with the name that was passed in, so saving an unchanged name sends no request.
        if(mCardID.equals(name)){
        	doToast("无需修改！");
 		   return;
 	   }
        // Both callbacks close this dialog.
        showLoadingDialog(null);
        HttpRequest request = new HttpRequest();
        RequestParams params = Params.getCommitNickNameParam(UserManager.getInstance().getSessionId(), mCardID);
        request.request(ChangeUserNameActivity.this, params, MineNickNameEntity.class, ChangeUserNameActivity.this);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        // A null reply closes the dialog and leaves the screen as it is, with no message.
        if (result == null) {
            return;
        }
        if (result.getErrorCode() == 0) {
        	Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		// The caller reads the new name from this "name" key of the result intent, which is
    		// sent with result code 1001.
    		bundle.putString("name", nameView.getText().toString());
			intent.putExtras(bundle);
			setResult(1001,intent);
        	finish();
            doToast(R.string.mine_nickname_update_sucess);
        } else {
            doToast(result.getMsg());
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        closeLoadingDialog();
    }

}
