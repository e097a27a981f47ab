package customView;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * Row views of a PhotoAdapter cell, kept as the cell's tag.
 */
public class ViewHolder {
	/**
	 * Filled once when a cell is inflated. Reused cells read it back through getTag.
	 */
	public ImageView imageView;
	public CheckBox checkBox;
}
