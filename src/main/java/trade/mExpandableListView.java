/*
 * An ExpandableListView subclass whose three constructors only forward to the parent, so it
 * behaves like the platform widget and can be declared in layouts.
 */
package trade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class mExpandableListView extends ExpandableListView {

	public mExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public mExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public mExpandableListView(Context context) {
		super(context);
	}
}
