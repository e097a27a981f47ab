/*
 * Sends the user's feedback text to the server. initView wires the submit text view to onClick.
 * onClick trims the input and either shows a toast when it is empty or stores it in miaosu and
 * calls redData. redData posts miaosu under the key "content" to OMS_API_COMMON_ADDFEDDBACK. When
 * the callback's onResponse runs, it shows a thanks toast and closes the screen.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.view.TitleView;

/**
 * 意见反馈
 */

public class AboutFeedbackActivity extends Activity implements View.OnClickListener {
    private TitleView mTitleView;
    private EditText ed_about_feedback;
    private TextView tv_about_feedback;
    /**
     * Holds the trimmed text from the latest submit click; redData reads it, so onClick must set
     * it first.
     */
    private String miaosu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_feedback);
        initView();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_about_feedback);
        mTitleView.setLeftToBack(this);
        ed_about_feedback = (EditText) findViewById(R.id.ed_about_feedback);
        tv_about_feedback = (TextView) findViewById(R.id.tv_about_feedback);
        tv_about_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_about_feedback:
                // Trimming makes whitespace-only input count as empty: "   " becomes "" and takes
                // the toast branch.
                miaosu = ed_about_feedback.getText().toString().trim();
                if (TextUtils.isEmpty(miaosu)){
                    ToastUtils.showDefaultCenterMsg(this, "请输入内容",true);
                }else{
                    redData();
                }

                break;
        }
    }

    private void redData() {
        mMutableDictionary params = new mMutableDictionary();
        params.SetValues("content",miaosu);
        Server_API api = Server_API.OMS_API_COMMON_ADDFEDDBACK;
        new Util(this);
        Util.SendLoading(this, params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                ToastUtils.showDefaultCenterMsg(getApplicationContext(), "感谢您宝贵的意见", true);
                // Closes this screen once the response arrives, after the toast is queued on the
                // application context.
                finish();
            }
        });
    }

}
