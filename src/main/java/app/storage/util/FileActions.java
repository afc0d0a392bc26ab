/*
 * Deletes a file's row from the media store table for its kind, matching the DATA column exactly
 * against the file's absolute path, and opens a file in a chooser through a FileProvider content
 * URI. The four delete helpers differ only in the table URI they pass to deleteFromMediaStore.
 * Removing the row never touches the file on disk. If the path is given in another form than the
 * one stored, the selection matches nothing.
 */
package app.storage.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Removes a file's MediaStore row, selected by its path, and opens a file in another app. The
 * callers delete the file itself from disk when it is still there.
 */
public class FileActions {

	public static void deleteImage(Context context, File file) {
		deleteFromMediaStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
	}

	public static void deleteVideo(Context context, File file) {
		deleteFromMediaStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file);
	}

	public static void deleteAudio(Context context, File file) {
		deleteFromMediaStore(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file);
	}

	public static void deleteOtherFile(Context context, File file) {
		// The "external" Files table takes rows of every kind, so files that are not images, video
		// or audio are looked up here.
		deleteFromMediaStore(context, MediaStore.Files.getContentUri("external"), file);
	}

	/**
	 * A media store that refuses the delete, as one may for a file that it does not hold or that
	 * this app does not own, leaves the file for the caller to delete from disk.
	 */
	private static void deleteFromMediaStore(Context context, Uri table, File file) {
		// Only SecurityException is caught, and the returned row count is not checked, so a path
		// with no row passes silently.
		try {
			context.getContentResolver().delete(table, MediaStore.MediaColumns.DATA + " = ?",
					new String[]{file.getAbsolutePath()});
		} catch (SecurityException refused) {
		}
	}

	/**
	 * Hands the file out as a content URI of this app's FileProvider, typed by its extension, with
	 * read permission granted. An unknown extension is typed as any.
	 */
	public static void openFile(String path, Context context) {
		File file = new File(path);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				path.substring(path.lastIndexOf(".") + 1).toLowerCase());
		// The authority must match a provider declared for this package, and the file must lie
		// under one of its configured paths, or getUriForFile throws IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, type != null ? type : "*/*");
		// Without this grant the chosen app cannot read the content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The chooser lets the user pick a viewer each time, even when one app is set as the
		// default.
		context.startActivity(Intent.createChooser(intent, "Open with"));
	}
}
