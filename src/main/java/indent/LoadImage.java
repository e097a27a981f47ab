package indent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the camera (request 5004, photo at camera_path + camera_photo_name) or the gallery with
 * crop (request 5003, result at cropImageUri). With isParent the request is started from the
 * parent activity, so a page inside home.TabActivity gets its result in TabActivity.
 */
public class LoadImage {
	public static String camera_path = "";
	public static String camera_photo_name = "camera_photo.jpg";
	public static Uri cropImageUri;

	// 拍照
	public static void createImage(Activity activity, boolean isParent) {
		// camera_path is recomputed on each call and kept static, so the 5004 result handler finds
		// the photo at camera_path + camera_photo_name.
		camera_path = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camera_path + camera_photo_name)));
		start(activity, isParent, intent, 5004);
	}

	// 相册选择并裁剪
	public static void openLocalImage(Activity activity, boolean isParent) {
		// Overwritten on every gallery pick, so the 5003 result must be read from cropImageUri
		// before another pick starts.
		cropImageUri = Uri.fromFile(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "crop_photo.jpg"));
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		start(activity, isParent, intent, 5003);
	}

	private static void start(Activity activity, boolean isParent, Intent intent, int requestCode) {
		// Falls back to the activity itself when it has no parent, so passing isParent outside a
		// tab host still works.
		Activity a = isParent && activity.getParent() != null ? activity.getParent() : activity;
		a.startActivityForResult(intent, requestCode);
	}
}
