/*
 * A feedback form: the user types text, chooses one of three categories from a pop-up panel, and
 * submits. A text watcher keeps a live "length/250" counter. The category is stored only as the
 * label's display text and is turned into a numeric type at submit time. The text is trimmed and
 * URL-encoded before it is sent, and the reply only triggers a toast and, on success, clears the
 * field.
 */
package com.branefen.didicarbaby.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MineRecord extends BaseActivity implements View.OnClickListener,
        RequestResultCallBack {

    private TextView titleView;

    private EditText recordEdit;

    private TextView recordTextLen;

    private Button commit;
    private TextView record_type;
    private RelativeLayout relSelect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_record);

    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(R.string.my_record);
        recordEdit = (EditText) findViewById(R.id.record_edit);
        // Shows the counter, for example "12/250" after 12 characters are typed.
        recordTextLen = (TextView) findViewById(R.id.text_size_p);
        record_type = (TextView) findViewById(R.id.record_type);
        // Tapping the category label opens the rel_select panel; tapping any option or the panel
        // itself closes it again.
        record_type.setOnClickListener(this);
        // The default category is the general opinion label, which commitRecordData maps to type
        // 1.
        record_type.setText(getResources().getString(R.string.opinion));
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        findViewById(R.id.txv_jianyi).setOnClickListener(this);
        findViewById(R.id.txv_tousu_1).setOnClickListener(this);
        findViewById(R.id.txv_tousu_2).setOnClickListener(this);
        findViewById(R.id.txv_cancel).setOnClickListener(this);
        relSelect = (RelativeLayout) findViewById(R.id.rel_select);
        relSelect.setOnClickListener(this);
        recordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole current text, including spaces that commitRecordData later
                // trims away.
                recordTextLen.setText(s.toString().length() + "/250");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                finish();
                break;

            case R.id.commit:
                commitRecordData();
                break;
            case R.id.record_type:
                relSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.txv_jianyi:
            case R.id.txv_tousu_1:
            case R.id.txv_tousu_2:
            case R.id.txv_cancel:
            case R.id.rel_select:
                // The panel closes first in every case; then the three options overwrite the
                // label, while txv_cancel and tapping the backdrop leave the previous choice.
                relSelect.setVisibility(View.GONE);
                
                int id = v.getId();
                switch (id) {
                case R.id.txv_jianyi:
                    record_type.setText(getResources().getString(R.string.opinion));
                    break;
                case R.id.txv_tousu_1:
                    record_type.setText(getResources().getString(R.string.opinion_1));
                    break;
                case R.id.txv_tousu_2:
                    record_type.setText(getResources().getString(R.string.opinion_2));
                    break;
                case R.id.txv_cancel:
                  //取消
                    break;
                case R.id.rel_select:
                    //取消
                    break;
                }
                break;
            default:
                break;
        }
    }

    private void commitRecordData() {
        String value = recordEdit.getText().toString().trim();

        try {
            // For example, "a b" becomes "a+b". UTF-8 is always supported by Java, so the catch
            // does not run in practice.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Emptiness is checked after trimming and encoding; a message made only of spaces trims to
        // "" and encodes to "", so it is rejected with a toast.
        if (!Tools.isEmpty(value)) {
            HttpRequest httpRequest = new HttpRequest();
            int type = 1;
            String comment_type=record_type.getText().toString();
            // Maps the label's display text to a type: opinion_2 gives 3, opinion_1 gives 2, and
            // anything else gives 1. Any change to these string resources changes what is matched
            // here.
            if(comment_type.equals(getString(R.string.opinion_2))){
                type=3;
            }else if(comment_type.equals(getString(R.string.opinion_1))){
                type=2;
            }else{
                type=1;
            }
            
            RequestParams params = Params.getRecordDataParam(type,value);
            httpRequest.request(this, params, EntityObject.class, this);

        } else {
            doToast(R.string.mine_record_not_empty);
        }
    }

    @Override
    public void onSucess(EntityObject entity, String otherStr) {
        // The field is cleared only when the error code is 0; otherwise the text stays for another
        // try.
        if (entity.getErrorCode() == 0) {
            doToast(R.string.mine_record_sucess);
            recordEdit.setText("");
        }else{
            doToast(R.string.mine_record_failed);
        }

    }

    /**
     * Transport failures are ignored, and no message is shown.
     */
    @Override
    public void onFailure(int errorCode, String otherStr) {

    }

}
