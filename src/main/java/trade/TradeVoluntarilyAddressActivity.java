/*
 * Shows a contact form for a consignee, prefilled with a name and phone passed in by the caller,
 * plus a contact time picked from a dialog. Tapping the title bar's right button hands the trimmed
 * name and phone and the chosen time strings back to the caller through the launching intent with
 * RESULT_OK, then closes the screen. Only the dialog's callback fills the time fields, so they
 * stay null if the user never picks a time.
 */
package trade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.view.TitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** * @Description 收货人地址界面 */
public class TradeVoluntarilyAddressActivity extends Activity implements View.OnClickListener {

    private TitleView                mTitleView;
    private EditText                 et_tva_name;  //姓名
    private EditText                 et_tva_phone; //电话
    private TextView                 tv_tva_time;  //联系时间
    private RelativeLayout           rl_tva_time;
    private TimeSelectDialog timeSelectDialog;//联系时间选择
    /**
     * showTimes is the label shown on screen; formatTimes is the second value from the dialog and
     * is passed on unchanged.
     */
    private String                   name,phone,showTimes,formatTimes;//从上一个獲得的姓名和電話,和传出去的showTimes和formatTimes

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_address);
        initView();
    }

    private void initView() {
        mTitleView = (TitleView) findViewById(R.id.tiv_trade_va);
        mTitleView.setLeftToBack(this);
        mTitleView.mRightButtonTV.setOnClickListener(this);

        et_tva_name = (EditText) findViewById(R.id.et_tva_name);
        et_tva_phone = (EditText) findViewById(R.id.et_tva_phone);
        tv_tva_time = (TextView) findViewById(R.id.tv_tva_time);
        rl_tva_time = (RelativeLayout) findViewById(R.id.rl_tva_time);

        rl_tva_time = (RelativeLayout) findViewById(R.id.rl_tva_time);
        rl_tva_time.setOnClickListener(this);

        // Missing extras leave these null; setText on an EditText then shows an empty field.
        phone = getIntent().getStringExtra("newPhone");
        name = getIntent().getStringExtra("newName");

        et_tva_phone.setText(phone);
        et_tva_name.setText(name);

        // The dialog is created once here and reused on each tap of the time row.
        timeSelectDialog = new TimeSelectDialog(this, new TimeSelectDialog.OnSelectEnd() {
            @Override
            public void OnSelectEnd(String showTime, String formatTime) {
                tv_tva_time.setText(showTime);
                tv_tva_time.setTextColor(getResources().getColor(R.color.black));
                formatTimes = formatTime;
                showTimes = showTime;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tva_time:
                timeSelectDialog.show();
                break;
            case R.id.tv_title_right_button:
                name = et_tva_name.getText().toString().trim();
                phone = et_tva_phone.getText().toString().trim();

                // The result reuses the intent that started this screen, so the caller's original
                // extras come back along with these four keys.
                getIntent().putExtra("name", name);
                getIntent().putExtra("phone", phone);
                getIntent().putExtra("showTime", showTimes);
                getIntent().putExtra("formatTime", formatTimes);

                setResult(RESULT_OK, getIntent());

                finish();
                break;
            default:
                break;
        }
    }

    /* 正则表达式-验证手机号码 * true 有效,false无效 */
    public boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: 13x or 18x, or 15 followed by any digit but 4, then 8 more
        // digits; e.g. 15912345678 passes and 15412345678 fails.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
