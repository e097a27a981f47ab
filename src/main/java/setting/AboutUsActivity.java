/*
 * Runs the "about" screen, which has three rows: company introduction, a feedback web page and an
 * update check. initView shows the installed versionName in the update row's label. Tapping that
 * row calls checkVersionUpdate, which parses the server reply into versionUpdate. The confirm
 * dialog opens only when that reply has a non-empty app URL and needUpdate equal to "1"; otherwise
 * a "latest version" toast appears. The dialog's two buttons also go through this activity's
 * onClick, and confirm starts VersionUpdateService with the URL stored by the last check. onCreate
 * builds mDialog, which the check's callback later shows.
 */
package setting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.JsonAnalyzing;
import com.syteza.lahm.Retail.store.lahm.util.ShowUtil;
import com.syteza.lahm.Retail.store.lib.HttpConnectionCallBack;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;
import com.syteza.lahm.Retail.store.model.mServerRequest;
import com.syteza.lahm.Retail.store.util.Util;
import com.syteza.lahm.service.VersionUpdateService;
import com.syteza.lahm.widget.mlistview.MiddleDialog;
import com.syteza.oms.pos.entity.VersionUpdate;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONObject;

import stores.StoreWebActivity;

/**
 * 关于我们
 */

public class AboutUsActivity extends Activity implements View.OnClickListener {

    private TitleView tiv_about;
    private RelativeLayout version_updating;
    private RelativeLayout rl_about_zuishidai;
    private RelativeLayout rl_about_feedback;
    private MiddleDialog mDialog;
    /**
     * Fallback label used when the package lookup fails or returns null.
     */
    private String versionsCode = "1.0";
    private TextView tv_versions_detail;
    private VersionUpdate versionUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        initDialog();
    }

    private void initView() {
        tiv_about = (TitleView) findViewById(R.id.tiv_about_new);
        tiv_about.setLeftToBack(this);
        rl_about_zuishidai = (RelativeLayout) findViewById(R.id.rl_about_zuishidai);
        rl_about_feedback = (RelativeLayout) findViewById(R.id.rl_about_feedback);
        version_updating = (RelativeLayout) findViewById(R.id.version_updating);
        rl_about_zuishidai.setOnClickListener(this);
        rl_about_feedback.setOnClickListener(this);
        version_updating.setOnClickListener(this);
        tv_versions_detail = (TextView) findViewById(R.id.tv_versions_detail);
        try {
            // Flags 0 asks for no extra package details; only versionName is read.
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            if (info != null) {
                versionsCode = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_versions_detail.setText("检测更新 (当前版本" + versionsCode + ")");
    }

    @Override
    public void onClick(View v) {
        // A single Intent serves every branch, but only the first two branches start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_about_zuishidai:
                intent.setClass(this,AboutZsd.class);
                startActivity(intent);
                break;
            case R.id.rl_about_feedback:
                // The feedback form's address travels in the intent's action string rather than in
                // its data or extras.
                intent.setAction("http://form.mikecrm.com/f.php?t=ftvPXC");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(this, StoreWebActivity.class);

                startActivity(intent);
                break;
            case R.id.version_updating:
                checkVersionUpdate();
                break;
            // This case and the next are clicks from the dialog's buttons, because initDialog
            // registers this activity as their listener.
            case R.id.tv_call_cancle:
                mDialog.dismiss();
                break;
            case R.id.tv_call_confire:
                // Uses versionUpdate from the last check response; the dialog only opens after
                // such a response has set it.
                VersionUpdateService.startService(this, versionUpdate.getAppUrl());
                mDialog.dismiss();
                break;
        }

    }

    private void checkVersionUpdate() {
        mMutableDictionary params = new mMutableDictionary();
        Server_API api = Server_API.CHECK_VERSION_UPDATE;
        new Util(this).HttpSend(params, api, new HttpConnectionCallBack() {
            @Override
            public void onResponse(String tag, mServerRequest resData) {
                versionUpdate = JsonAnalyzing.checkVersionUpdate((JSONObject) resData.getData());
                // Two paths lead to the same toast: an empty app URL, or a URL whose needUpdate is
                // not "1". For example, a reply with a URL and needUpdate "0" shows the toast.
                if (!TextUtils.isEmpty(versionUpdate.getAppUrl())) {
                        if (versionUpdate.getNeedUpdate().equals("1")) {
                        mDialog.show();
                    } else {
                        ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
                    }
                } else {
                    ShowUtil.toast(getApplicationContext(), "已是最新版本", 2000);
                }
            }
        });
    }

    private void initDialog() {
        // The layout is inflated with no parent; MiddleDialog receives it as its content view.
        View view = View.inflate(this, R.layout.comfire_dialog, null);
        mDialog = new MiddleDialog(this, view);
        view.findViewById(R.id.tv_call_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_call_confire).setOnClickListener(this);
    }


}
