package home;

import android.app.Activity;

/**
 * TabActivity各标签的空内容页
 */
public class EmptyActivity extends Activity {
}
