/*
 * Groups static helpers: suffix tests that put a path into a document, image, audio or video
 * group, size text for a single file or a whole directory tree, a video's frame size read from
 * media metadata, integer settings, and intents that share the app or open a market page.
 * getSizeText turns a byte count into a decimal string and passes it to formatBytes. formatBytes
 * scales it to B, KB, MB or GB and calls roundToTwoDecimals for the two larger units.
 * saveIntPreference and getIntPreference use the same default preferences, so a key written by one
 * is read back by the other. No state is kept between calls.
 */
package app.storage.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.obtaza.largefilesfinder.R;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {

	public static void saveIntPreference(String key, int value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		// A getIntPreference call right after sees the new value, but a process killed before the
		// write may lose it.
		editor.apply();
	}

	public static String getVideoDimensions(String path) {
		// Initialize MediaMetadataRetriever
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// Set data source
			retriever.setDataSource(path);

			// Get height and width
			String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

			// Width is read second but printed first, so 1920 wide and 1080 high gives "1920 x
			// 1080". Either value can be null when the source lacks that metadata, and
			// concatenation then writes "null".
			return "" + width + " x " + height;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Frees the retriever's native resources whether or not the source opened.
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This line is reached only after an exception was caught, so an unreadable or unsupported
		// source yields an empty string once the retriever is released.
		return "";
	}

	/**
	 * Matches the lowercased suffix of the whole string, so "A.PDF" matches and a name with no dot
	 * never does. A null path throws. ".pps" is also in isAudio.
	 */
	public static boolean isDocument(String path) {
		// The list matches DisplayUtils.isDocumentFile entry for entry.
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

	public static boolean isImage(String path) {
		boolean matches = false;
		// This has the same suffix list as DisplayUtils.isImageFile. Lowercasing once makes the
		// test case-insensitive, and a null path throws.
		String filePath = path.toLowerCase();
		if (filePath.endsWith(".ani") || filePath.endsWith(".bmp")
				|| filePath.endsWith(".bpg") || filePath.endsWith(".exif")
				|| filePath.endsWith(".gif") || filePath.endsWith(".heif")
				|| filePath.endsWith(".jpg") || filePath.endsWith(".jpe")
				|| filePath.endsWith(".jfif")
				|| filePath.endsWith(".jpeg") || filePath.endsWith(".jbg")
				|| filePath.endsWith(".mac") || filePath.endsWith(".pct")
				|| filePath.endsWith(".psd") || filePath.endsWith(".pcd")
				|| filePath.endsWith(".pnm") || filePath.endsWith(".ppm")
				|| filePath.endsWith(".pbm") || filePath.endsWith(".pcd")
				|| filePath.endsWith(".png") || filePath.endsWith(".pgm")
				|| filePath.endsWith(".ras") || filePath.endsWith(".tga")
				|| filePath.endsWith(".tiff") || filePath.endsWith(".wmf")) {
			matches = true;
		}
		return matches;
	}

	public static boolean isAudio(String path) {
		boolean matches = false;
		// This has the same list as DisplayUtils.isAudioFile. A path ending in ".ogg" also passes
		// isVideo.
		String filePath = path.toLowerCase();
		if (filePath
				.toLowerCase()
				.endsWith(".aif")
				|| filePath
				.toLowerCase()
				.endsWith(".cda")
				|| filePath
				.toLowerCase()
				.endsWith(".mid")
				|| filePath
				.toLowerCase()
				.endsWith(".midi")
				|| filePath
				.toLowerCase()
				.endsWith(".mp3")
				|| filePath.toLowerCase().endsWith(".mpa")
				|| filePath.toLowerCase().endsWith(".m4a")
				|| filePath.toLowerCase().endsWith(".amr")
				|| filePath.toLowerCase().endsWith(".ogg")
				|| filePath.toLowerCase().endsWith(".wav")
				|| filePath.toLowerCase().endsWith(".wma")
				|| filePath.toLowerCase().endsWith(".wpl")
				|| filePath.toLowerCase().endsWith(".aa")
				|| filePath.toLowerCase().endsWith(".aac")
				|| filePath.toLowerCase().endsWith(".aax")
				|| filePath.toLowerCase().endsWith(".pps")
				|| filePath.toLowerCase().endsWith(".aiff")) {
			matches = true;
		}
		return matches;
	}

	public static boolean isVideo(String path) {
		boolean matches = false;
		// This has the same list as DisplayUtils.isVideoFile. Each suffix keeps its dot, so
		// "platform" fails ".rm" while "clip.rm" passes.
		String filePath = path.toLowerCase();
		if (filePath
				.toLowerCase()
				.endsWith(".3gp")
				|| filePath
				.toLowerCase()
				.endsWith(".3g2")
				|| filePath
				.toLowerCase()
				.endsWith(".asf")
				|| filePath
				.toLowerCase()
				.endsWith(".avi")
				|| filePath
				.toLowerCase()
				.endsWith(".amv")
				|| filePath
				.toLowerCase()
				.endsWith(".drc")
				|| filePath
				.toLowerCase()
				.endsWith(".flv")
				|| filePath
				.toLowerCase()
				.endsWith(".f4a")
				|| filePath
				.toLowerCase()
				.endsWith(".f4v")
				|| filePath
				.toLowerCase()
				.endsWith(".f4p")
				|| filePath
				.toLowerCase()
				.endsWith(".mp4")
				|| filePath
				.toLowerCase()
				.endsWith(".m4v")
				|| filePath
				.toLowerCase()
				.endsWith(".mkv")
				|| filePath
				.toLowerCase()
				.endsWith(".mpeg")
				|| filePath
				.toLowerCase()
				.endsWith(".mov")
				|| filePath
				.toLowerCase()
				.endsWith(".m4p")
				|| filePath
				.toLowerCase()
				.endsWith(".mpg")
				|| filePath
				.toLowerCase()
				.endsWith(".mpv")
				|| filePath
				.toLowerCase()
				.endsWith(".mxf")
				|| filePath
				.toLowerCase()
				.endsWith(".nsv")
				|| filePath
				.toLowerCase()
				.endsWith(".ogg")
				|| filePath
				.toLowerCase()
				.endsWith(".ogv")
				|| filePath
				.toLowerCase()
				.endsWith(".qt")
				|| filePath
				.toLowerCase()
				.endsWith(".rm")
				|| filePath
				.toLowerCase()
				.endsWith(".rmvb")
				|| filePath
				.toLowerCase()
				.endsWith(".svi")
				|| filePath
				.toLowerCase()
				.endsWith(".swf")
				|| filePath
				.toLowerCase()
				.endsWith(".vob")
				|| filePath
				.toLowerCase()
				.endsWith(".webm")
				|| filePath
				.toLowerCase()
				.endsWith(".wmv")
				|| filePath
				.toLowerCase()
				.endsWith(".yuv")) {
			matches = true;
		}
		return matches;
	}

	public static void shareApp(Context context) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Large files finder can analyze your device storage easily and can help you to locate the large files.");
		// The link ends with the running app's package name, so a build under another package
		// shares a link naming that package.
		share.putExtra(Intent.EXTRA_TEXT, "Large files finder can analyze your device storage easily and can help you to locate the large files."
				+ "Install now"
				+ "Available at Google PlayStore\n"
				+ "https://play.google.com/store/apps/details?id="
				+ context.getPackageName());
		context.startActivity(Intent.createChooser(share, "Share via"));
	}

	public static void openMarketPage(Context context, String id) {
		// This uses the same two-step fallback as DisplayUtils.rateApp, but for a package id the
		// caller supplies. market_url_1 is tried first, then market_url_2 if no activity handles
		// the first, and a second failure propagates.
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(context.getString(R.string.market_url_1) + id)));

		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(context.getString(R.string.market_url_2) + id)));
		}
	}

	public static int getIntPreference(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A missing key returns 0, so an unset key and a saved 0 look the same. A key stored with
		// a non-int value makes getInt throw ClassCastException.
		return preferences.getInt(key, 0);
	}

	public static double roundToTwoDecimals(double d) {
		// Math.round rounds half up and returns a long, so 3.14159 becomes 314.159, then 314, then
		// 3.14. Scaling happens in binary, so 1.005 becomes 100.49999999999999 and ends as 1.0.
		return ((double) (Math.round(d * 100))) / 100;
	}

	public static String formatBytes(String bytes) {
		String retStr = "";

		long aFileBytes;
		// A string that is not a decimal long throws NumberFormatException. getSizeText passes
		// only String.valueOf of a long, so its calls always parse.
		aFileBytes = Long.parseLong(bytes);
		float fileSize = aFileBytes;

		int flag = 0;
		// The thresholds are inclusive: 1073741824 bytes gives "1.0 GB", 1048576 gives "1.0 MB"
		// and 1024 gives "1 KB". The product 1024 * 1024 * 1024 is 1073741824, which still fits in
		// an int.
		if (aFileBytes >= (1024 * 1024 * 1024)) { // > GB
			fileSize = fileSize / (1024 * 1024 * 1024);
			flag = 1;
		} else if (aFileBytes >= (1024 * 1024)) { // > MB
			fileSize = fileSize / (1024 * 1024);
			flag = 2;
		} else if (aFileBytes >= 1024) { // > KB
			fileSize = fileSize / 1024;
			flag = 3;
		} else if (aFileBytes < 1024) { // < KB
			// Every value below 1024, negatives included, lands here and prints as whole bytes, so
			// -5 gives "-5 B".
			flag = 4;
		}

		// Precision
		if (flag == 1) {
			retStr = roundToTwoDecimals(fileSize) + " GB";
		} else if (flag == 2) {
			// The float is widened to double for rounding, so 5000000 bytes, about 4.768 MB,
			// prints as "4.77 MB".
			retStr = roundToTwoDecimals(fileSize) + " MB";
		} else if (flag == 3) {
			// KB is truncated, not rounded, so 1536 bytes, 1.5 KB, prints as "1 KB". Unlike
			// DisplayUtils.formatSize, this method shows bytes below 1 KB and gives MB and GB two
			// decimals.
			retStr = (int) fileSize + " KB";
		} else if (flag == 4) {
			retStr = (int) fileSize + " B";
		}

		return retStr;
	}

	public static String getSizeText(File aFile) {

		String ret_val = "";

		// A null or missing file returns "0 B" directly without going through formatBytes.
		if (aFile == null || !aFile.exists()) {
			return "0 B";
		}

		if (!aFile.isDirectory()) {
			long currentSize = aFile.length();
			String currentSizeText = String.valueOf(currentSize);
			ret_val = formatBytes(currentSizeText);
		} else {
			// The tree is walked breadth-first with the list as a queue. remove(0) takes the
			// oldest directory, its entries' length() values are added, and each subdirectory
			// among them is appended to be listed later. The starting directory's own length() is
			// never added, but each subdirectory's is, along with the files below it.
			long returnValue = 0;
			List<File> files = new LinkedList<File>();
			files.add(aFile);
			while (!files.isEmpty()) {
				File file = files.remove(0);

				// This skips a queued directory that was deleted after it was found.
				if (!file.exists()) {
					continue;
				}

				File[] contents = file.listFiles();
				// listFiles returns null when the path cannot be listed, for example on an I/O
				// error. Such a directory adds nothing and the walk goes on.
				if (contents != null && contents.length != 0) {
					for (File f : contents) {
						returnValue += f.length();
						if (f.isDirectory()) {
							files.add(f);
						}
					}
				}
			}
			String currentSizeText = String.valueOf(returnValue);
			// For example, a folder holding a 100-byte file and a subfolder with a 200-byte file
			// totals 300 plus whatever length() reports for the subfolder itself.
			ret_val = formatBytes(currentSizeText);
		}
		return ret_val;
	}

}
