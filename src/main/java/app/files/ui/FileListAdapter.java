/*
 * Binds a list of FileEntry records to card views in a RecyclerView, showing each file's name,
 * size, parent folder, modified date and a thumbnail or type icon. Selection state lives in
 * SelectableAdapter. onBindViewHolder colors each card from that state and attaches
 * ItemClickListener and ItemLongClickListener, which toggle selection through this adapter and
 * read its context and files fields directly. The RecyclerView reference is captured in
 * onCreateViewHolder and later used by resetSelectionColors. getItemCount caps how many entries
 * are shown at maxItems.
 */
package app.files.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.util.DisplayUtils;
import app.storage.util.FileEntry;
import app.storage.util.FileUtils;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;

import com.obtaza.largefilesfinder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends SelectableAdapter<FileListAdapter.FileViewHolder> {

    Context context;
    ArrayList<FileEntry> files;
    RecyclerView recyclerView;
    private int maxItems = 40;

    public FileListAdapter(Context context, ArrayList<FileEntry> files, String maxItems) {
        this.context = context;
        this.files = files;
        // The limit arrives as text and is parsed here. A non-numeric string throws
        // NumberFormatException from the constructor, and the 40 default above only stands until
        // this line runs.
        this.maxItems = Integer.parseInt(maxItems);
    }

    /**
     * Reads the length from disk at call time, unlike the entry's size field that onBindViewHolder
     * displays, so the two can differ if the file changed after the list was built.
     */
    public long getFileSize(int pos) {
        return files.get(pos).file.length();
    }

    public File getFile(int pos) {
        return files.get(pos).file;
    }

    @Override
    public void onBindViewHolder(FileViewHolder fileViewHolder, final int i) {

        // Both branches are needed because holders are recycled: a card last used for a selected
        // row would keep the accent color unless it is reset here.
        if (isSelected(i)) {
            fileViewHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            fileViewHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        fileViewHolder.nameView.setText(files.get(i).file.getName().trim());
        fileViewHolder.sizeView.setText(DisplayUtils.formatSize(files.get(i).size));
        // getAbsoluteFile ensures that a relative path still yields a parent directory to show.
        fileViewHolder.pathView.setText(files.get(i).file.getAbsoluteFile().getParentFile().toString());
        fileViewHolder.dateView.setText(DisplayUtils.formatDate(files.get(i).file.lastModified()));
        // The listeners capture position i at bind time. toggleSelection calls notifyItemChanged,
        // so the row is rebound and gets fresh listeners with the current position.
        fileViewHolder.itemView.setOnClickListener(new ItemClickListener(this, i, fileViewHolder));

        loadThumbnail(fileViewHolder.thumbnail, files.get(i).file.getAbsoluteFile());

        fileViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, i, fileViewHolder));
    }


    /**
     * Only holders that are currently laid out are recolored directly. clearSelection then empties
     * the selection and calls notifyDataSetChanged, so every row, on screen or not, rebinds with
     * the primary color. This relies on recyclerView having been set by onCreateViewHolder.
     */
    public void resetSelectionColors() {
        List<Integer> selectedItemPositions = getSelectedPositions();
        for (int i = 0; i < selectedItemPositions.size(); i++) {
            FileViewHolder vh = (FileViewHolder) recyclerView.findViewHolderForAdapterPosition(getSelectedPositions().get(i));
            // holders of items that are not laid out are not available
            if (vh != null) {
                vh.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
        clearSelection();

    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent passed in is the RecyclerView itself, and storing it lets
        // resetSelectionColors look up holders by adapter position.
        recyclerView = (RecyclerView) viewGroup;
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.file_view, viewGroup, false);
        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Example: 100 entries with maxItems 40 show 40 rows, so entries 40 to 99 are never bound;
        // 12 entries show all 12.
        if (files.size() > maxItems) {
            return maxItems;
        } else {
            return files.size();
        }

    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView dateView;
        TextView pathView;
        ImageView thumbnail;
        CardView card;

        /**
         * Looks up each child view once, so later binds reuse these references instead of
         * searching the layout every time.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.rootview);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            nameView = itemView.findViewById(R.id.filename);
            sizeView = itemView.findViewById(R.id.fileSize);
            dateView = itemView.findViewById(R.id.fileDateModified);
            pathView = itemView.findViewById(R.id.filepath);
        }
    }

    /**
     * Checks run in the order image, video, audio, APK, then the extension table, so the first
     * match decides the icon. Any exception, including one from the extension step, falls back to
     * the unknown icon.
     */
    private void loadThumbnail(ImageView v, File file) {
        try {
            // This is computed before any type check. A name with no dot gives lastIndexOf -1,
            // substring(-1) throws, and the outer catch shows the unknown icon. For "Photo.JPG",
            // ext is ".jpg".
            String ext = file.getName().substring(file.getName().lastIndexOf(".")).toLowerCase();
            if (FileUtils.isImage(file.getAbsolutePath())) {
                Glide.with(context).load(file.toString()).into(v);
            } else if (FileUtils.isVideo(file.getAbsolutePath())) {
                BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
                // Videos are loaded as bitmaps through a video decoder that extracts a still frame
                // from the file, reusing bitmaps from Glide's shared pool and preferring
                // ARGB_8888.
                VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(4000000);
                FileDescriptorBitmapDecoder videoDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
                BitmapTypeRequest<String> requestBuilder = Glide.with(context).load(file.toString()).asBitmap();
                requestBuilder.videoDecoder(videoDecoder);
                requestBuilder.into(v);
            } else if (FileUtils.isAudio(file.getAbsolutePath())) {
                Glide.with(context).load(R.drawable.music_color).into(v);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".apk")) {
                String apkPath = file.getPath();
                // getPackageArchiveInfo returns null when the archive cannot be parsed. The
                // resulting NullPointerException below lands in the inner catch, which shows the
                // generic app icon.
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);

                try {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // Pointing both source paths at the archive lets loadIcon read the icon from
                    // the APK's own resources rather than from an installed package.
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    v.setImageDrawable(appInfo
                            .loadIcon(context.getPackageManager()));

                } catch (Exception e) {
                    Glide.with(context).load(R.drawable.apps_colored).into(v);
                }
            } else {
                // Only the last extension counts, so "backup.tar.gz" gives ".gz" and the unknown
                // icon. ext is lower case, so ".PDF" matches ".pdf".
                switch (ext) {
                    case ".doc":
                    case ".rtf":
                    case ".docx":
                        Glide.with(context).load(R.drawable.doc).into(v);
                        break;
                    case ".xlsx":
                    case ".xls":
                        Glide.with(context).load(R.drawable.xls).into(v);
                        break;
                    case ".pptx":
                    case ".ppt":
                        Glide.with(context).load(R.drawable.ppt).into(v);
                        break;
                    case ".txt":
                        Glide.with(context).load(R.drawable.txt).into(v);
                        break;
                    case ".pdf":
                        Glide.with(context).load(R.drawable.pdf).into(v);
                        break;
                    case ".xml":
                        Glide.with(context).load(R.drawable.xml).into(v);
                        break;
                    case ".tar":
                        Glide.with(context).load(R.drawable.tar).into(v);
                        break;
                    case ".zip":
                        Glide.with(context).load(R.drawable.zip).into(v);
                        break;
                    case ".rar":
                        Glide.with(context).load(R.drawable.rar).into(v);
                        break;
                    case ".csv":
                        Glide.with(context).load(R.drawable.csv).into(v);
                        break;
                    case ".html":
                        Glide.with(context).load(R.drawable.html).into(v);
                        break;
                    case ".css":
                        Glide.with(context).load(R.drawable.css).into(v);
                        break;
                    case ".php":
                        Glide.with(context).load(R.drawable.php).into(v);
                        break;
                    case ".sql":
                        Glide.with(context).load(R.drawable.sql).into(v);
                        break;
                    case ".json":
                        Glide.with(context).load(R.drawable.json).into(v);
                        break;
                    case ".nomedia":
                        Glide.with(context).load(R.drawable.nomedia).into(v);
                        break;
                    case ".vcf":
                        Glide.with(context).load(R.drawable.vcf).into(v);
                        break;
                    case ".cpp":
                    case ".c":
                        Glide.with(context).load(R.drawable.cpp).into(v);
                        break;
                    case ".java":
                        Glide.with(context).load(R.drawable.java).into(v);
                        break;
                    default:
                        Glide.with(context).load(R.drawable.unknown).into(v);
                }
            }
        } catch (Exception e) {
            // Catches failures from the extension lookup and from the Glide calls themselves, so a
            // failing lookup still requests the unknown icon.
            Glide.with(context).load(R.drawable.unknown).into(v);
        }

    }
}
