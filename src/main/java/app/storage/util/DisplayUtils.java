/*
 * Turns raw file data into display text and sorts paths into media groups. formatSize scales a
 * byte count to KB, MB or GB and rounds through roundFloat, formatDate renders a millisecond
 * timestamp, and the is...File checks classify a path by its lowercased suffix. rateApp opens a
 * view intent built from a string resource and the app's package name. Every method is static and
 * no state is kept, so calls can come in any order.
 */
package app.storage.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtaza.largefilesfinder.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DisplayUtils {

	/**
	 * Truncates to whole KB before converting to MB, so 3000000 bytes gives 2929 KB, which is 2.86
	 * MB, shown as "2.9 MB". GB and MB get one decimal, and KB is a whole number. A value of
	 * exactly 1.0 MB, from 1048576 to 1049599 bytes, gives "1.0 MB". Exactly
	 * 1024.0 MB stays in MB.
	 */
	public static String formatSize(long size) {
		// Integer division drops any remainder under 1024 bytes before scaling, so 1023 bytes
		// gives kb 0 and "0 KB", and -2048 gives -2, which falls to the KB branch as "-2 KB".
		long kb = size / 1024;
		double currSize = (double) kb / 1024;

		// The test is strictly greater, so GB starts above 1024 MB: 2147483648 bytes gives kb
		// 2097152, currSize 2048.0, and "2.0 GB".
		if (currSize > 1024) {
			// roundFloat returns a float, so a whole value still prints with ".0".
			return roundFloat((float) (currSize / 1024), 1) + " GB";
		} else if (currSize >= 1) {
			return roundFloat((float) currSize, 1) + " MB";
		} else if (currSize < 1) {
			return kb + " KB";
		} else {
			return "";
		}
	}

	public static String formatDate(long lastModified) {
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// threads. The pattern gives a 12-hour clock with an AM/PM marker whose text follows the
		// default locale, and the time is shown in the default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault());
		return dateFormat.format(new Date(lastModified));
	}

	public static boolean isImageFile(String path) {
		// This has the same suffix list as FileUtils.isImage. Lowercasing first makes the test
		// case-insensitive. Only the end of the whole path is checked, so a dot in a folder name
		// has no effect, and a null path throws NullPointerException.
		String lowercase = path.toLowerCase();
		if (lowercase.endsWith(".ani") || lowercase.endsWith(".bmp")
				|| lowercase.endsWith(".bpg") || lowercase.endsWith(".exif")
				|| lowercase.endsWith(".gif") || lowercase.endsWith(".heif")
				|| lowercase.endsWith(".jpg") || lowercase.endsWith(".jpe")
				|| lowercase.endsWith(".jfif") || lowercase.endsWith(".jpeg")
				|| lowercase.endsWith(".jbg") || lowercase.endsWith(".mac")
				|| lowercase.endsWith(".pct") || lowercase.endsWith(".psd")
				|| lowercase.endsWith(".pcd") || lowercase.endsWith(".pnm")
				|| lowercase.endsWith(".ppm") || lowercase.endsWith(".pbm")
				|| lowercase.endsWith(".pcd") || lowercase.endsWith(".png")
				|| lowercase.endsWith(".pgm") || lowercase.endsWith(".ras")
				|| lowercase.endsWith(".tga") || lowercase.endsWith(".tiff")
				|| lowercase.endsWith(".wmf")) {
			return true;
		}
		return false;
	}

	public static float roundFloat(float f, int places) {

		// Float.toString gives the shortest decimal form of the float, not its exact binary value.
		// The float 2.85f is stored just below 2.85, but it becomes "2.85" and rounds half-up to
		// 2.9 rather than 2.8. NaN or an infinite value makes this constructor throw
		// NumberFormatException.
		BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
		// Ties round away from zero, so -2.85 gives -2.9.
		bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
		return bigDecimal.floatValue();

	}


	public static boolean isAudioFile(String path) {
		// Both ".mid" and ".midi" are listed because a suffix test on one does not cover the
		// other. A path ending in ".ogg" also passes isVideoFile, so it satisfies both checks.
		boolean matches = false;
		String file_name = path.toLowerCase();
		if (file_name
				.toLowerCase()
				.endsWith(".aif")
				|| file_name
				.toLowerCase()
				.endsWith(".cda")
				|| file_name
				.toLowerCase()
				.endsWith(".mid")
				|| file_name
				.toLowerCase()
				.endsWith(".midi")
				|| file_name
				.toLowerCase()
				.endsWith(".mp3")
				|| file_name.toLowerCase().endsWith(".mpa")
				|| file_name.toLowerCase().endsWith(".m4a")
				|| file_name.toLowerCase().endsWith(".amr")
				|| file_name.toLowerCase().endsWith(".ogg")
				|| file_name.toLowerCase().endsWith(".wav")
				|| file_name.toLowerCase().endsWith(".wma")
				|| file_name.toLowerCase().endsWith(".wpl")
				|| file_name.toLowerCase().endsWith(".aa")
				|| file_name.toLowerCase().endsWith(".aac")
				|| file_name.toLowerCase().endsWith(".aax")
				|| file_name.toLowerCase().endsWith(".pps")
				|| file_name.toLowerCase().endsWith(".aiff")) {
			matches = true;
		}
		return matches;
	}

	public static boolean isVideoFile(String path) {
		// Each suffix keeps its leading dot, so "platform" does not match ".rm" while "clip.rm"
		// does.
		boolean matches = false;
		String file_name = path.toLowerCase();
		if (file_name
				.toLowerCase()
				.endsWith(".3gp")
				|| file_name
				.toLowerCase()
				.endsWith(".3g2")
				|| file_name
				.toLowerCase()
				.endsWith(".asf")
				|| file_name
				.toLowerCase()
				.endsWith(".avi")
				|| file_name
				.toLowerCase()
				.endsWith(".amv")
				|| file_name
				.toLowerCase()
				.endsWith(".drc")
				|| file_name
				.toLowerCase()
				.endsWith(".flv")
				|| file_name
				.toLowerCase()
				.endsWith(".f4a")
				|| file_name
				.toLowerCase()
				.endsWith(".f4v")
				|| file_name
				.toLowerCase()
				.endsWith(".f4p")
				|| file_name
				.toLowerCase()
				.endsWith(".mp4")
				|| file_name
				.toLowerCase()
				.endsWith(".m4v")
				|| file_name
				.toLowerCase()
				.endsWith(".mkv")
				|| file_name
				.toLowerCase()
				.endsWith(".mpeg")
				|| file_name
				.toLowerCase()
				.endsWith(".mov")
				|| file_name
				.toLowerCase()
				.endsWith(".m4p")
				|| file_name
				.toLowerCase()
				.endsWith(".mpg")
				|| file_name
				.toLowerCase()
				.endsWith(".mpv")
				|| file_name
				.toLowerCase()
				.endsWith(".mxf")
				|| file_name
				.toLowerCase()
				.endsWith(".nsv")
				|| file_name
				.toLowerCase()
				.endsWith(".ogg")
				|| file_name
				.toLowerCase()
				.endsWith(".ogv")
				|| file_name
				.toLowerCase()
				.endsWith(".qt")
				|| file_name
				.toLowerCase()
				.endsWith(".rm")
				|| file_name
				.toLowerCase()
				.endsWith(".rmvb")
				|| file_name
				.toLowerCase()
				.endsWith(".svi")
				|| file_name
				.toLowerCase()
				.endsWith(".swf")
				|| file_name
				.toLowerCase()
				.endsWith(".vob")
				|| file_name
				.toLowerCase()
				.endsWith(".webm")
				|| file_name
				.toLowerCase()
				.endsWith(".wmv")
				|| file_name
				.toLowerCase()
				.endsWith(".yuv")) {
			matches = true;
		}
		return matches;
	}

	public static boolean isApk(String path) {
		// The suffix test is case-insensitive, so "Game.APK" matches, and a null path throws.
		String file_name = path.toLowerCase();
		if (file_name.toLowerCase().endsWith(".apk")) {
			return true;
		}
		return false;
	}

	/**
	 * The first intent appends the package name to the market_url_1 string. If no activity can
	 * handle it, startActivity throws ActivityNotFoundException and market_url_2 is tried with the
	 * same package name. A failure on that second try is not caught and reaches the caller.
	 */
	public static void rateApp(Context context) {
		String id = context.getPackageName();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(context.getString(R.string.market_url_1) + id)));

		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(context.getString(R.string.market_url_2) + id)));
		}
	}

	public static boolean isDocumentFile(String path) {
		// This has the same suffix list as FileUtils.isDocument, including ".pps", which
		// isAudioFile also accepts.
		boolean matches = false;
		String file_name = path.toLowerCase();
		if (file_name
				.toLowerCase()
				.endsWith(".doc")
				|| file_name
				.toLowerCase()
				.endsWith(".docx")
				|| file_name
				.toLowerCase()
				.endsWith(".odt")
				|| file_name
				.toLowerCase()
				.endsWith(".pdf")
				|| file_name
				.toLowerCase()
				.endsWith(".rtf")
				|| file_name
				.toLowerCase()
				.endsWith(".tex")
				|| file_name
				.toLowerCase()
				.endsWith(".txt")
				|| file_name
				.toLowerCase()
				.endsWith(".wks")
				|| file_name
				.toLowerCase()
				.endsWith(".wpd")
				|| file_name
				.toLowerCase()
				.endsWith(".ods")
				|| file_name
				.toLowerCase()
				.endsWith(".xlr")
				|| file_name
				.toLowerCase()
				.endsWith(".xls")
				|| file_name
				.toLowerCase()
				.endsWith(".xlsx")
				|| file_name
				.toLowerCase()
				.endsWith(".csv")
				|| file_name
				.toLowerCase()
				.endsWith(".xml")
				|| file_name
				.toLowerCase()
				.endsWith(".pptx")
				|| file_name
				.toLowerCase()
				.endsWith(".ppt")
				|| file_name
				.toLowerCase()
				.endsWith(".pps")
				|| file_name
				.toLowerCase()
				.endsWith(".odp")
				|| file_name
				.toLowerCase()
				.endsWith(".key")) {
			matches = true;
		}
		return matches;
	}

}
