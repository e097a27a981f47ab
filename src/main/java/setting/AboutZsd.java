/*
 * Shows the activity_about_zuishidai layout under a title bar whose left control returns to the
 * previous screen.
 */
package setting;

import android.app.Activity;
import android.os.Bundle;

import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.view.TitleView;

/**
 * 公司介绍
 */
public class AboutZsd extends Activity {
    private TitleView mTitleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_zuishidai);
        mTitleView = (TitleView) findViewById(R.id.tiv_about_zsd);
        mTitleView.setLeftToBack(this);

    }
}
