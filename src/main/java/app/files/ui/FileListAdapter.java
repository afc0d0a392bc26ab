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

import c.c.a.d.d.a.v;
import c.c.a.k;

import com.obtaza.largefilesfinder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most maxItems entries of files and colours each card by its selection state.
 */
public class FileListAdapter extends SelectableAdapter<FileListAdapter.FileViewHolder> {

    Context context;
    ArrayList<FileEntry> files;
    RecyclerView recyclerView;
    private int maxItems = 40;

    /**
     * maxItems arrives as text. A non-numeric value makes parseInt throw, and the default of 40 is
     * always replaced.
     */
    public FileListAdapter(Context context, ArrayList<FileEntry> files, String maxItems) {
        this.context = context;
        this.files = files;
        this.maxItems = Integer.parseInt(maxItems);
    }

    /**
     * Reads the current length from disk, which can differ from the size stored in the entry and
     * shown in the row.
     */
    public long getFileSize(int pos) {
        return files.get(pos).file.length();
    }

    public File getFile(int pos) {
        return files.get(pos).file;
    }

    /**
     * Holders are reused across rows, so the colour is set in both branches. Otherwise a recycled
     * holder would keep the previous row's highlight.
     */
    @Override
    public void b(FileViewHolder fileViewHolder, final int i) {

        if (isSelected(i)) {
            fileViewHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            fileViewHolder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        fileViewHolder.nameView.setText(files.get(i).file.getName().trim());
        fileViewHolder.sizeView.setText(DisplayUtils.formatSize(files.get(i).size));
        fileViewHolder.pathView.setText(files.get(i).file.getAbsoluteFile().getParentFile().toString());
        fileViewHolder.dateView.setText(DisplayUtils.formatDate(files.get(i).file.lastModified()));
        // Listeners capture this row's index, so they are replaced on every bind rather than
        // created once per holder.
        fileViewHolder.b_4.setOnClickListener(new ItemClickListener(this, i, fileViewHolder));

        loadThumbnail(fileViewHolder.thumbnail, files.get(i).file.getAbsoluteFile());

        fileViewHolder.b_4.setOnLongClickListener(new ItemLongClickListener(this, i, fileViewHolder));
    }


    /**
     * Colours are reset before the selection is cleared, because afterwards no positions are left
     * to visit.
     */
    public void resetSelectionColors() {
        List<Integer> selectedItemPositions = getSelectedPositions();
        for (int i = 0; i < selectedItemPositions.size(); i++) {
            FileViewHolder vh = (FileViewHolder) recyclerView.c(getSelectedPositions().get(i).intValue());
            // holders of items that are not laid out are not available
            if (vh != null) {
                vh.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }
        clearSelection();

    }

    @Override
    public FileViewHolder b(ViewGroup viewGroup, int i) {

        // The parent is kept so resetSelectionColors can look up holders. It is set only once a
        // holder has been created.
        recyclerView = (RecyclerView) viewGroup;
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.file_view, viewGroup, false);
        return new FileViewHolder(view);
    }

    @Override
    public int a() {
        // Caps the row count. For example, 120 files with maxItems 40 gives 40, and 15 files gives
        // 15.
        if (files.size() > maxItems) {
            return maxItems;
        } else {
            return files.size();
        }

    }

    class FileViewHolder extends RecyclerView.x {
        TextView nameView;
        TextView sizeView;
        TextView dateView;
        TextView pathView;
        ImageView thumbnail;
        CardView card;

        public FileViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.rootview);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            nameView = itemView.findViewById(R.id.filename);
            sizeView = itemView.findViewById(R.id.fileSize);
            dateView = itemView.findViewById(R.id.fileDateModified);
            pathView = itemView.findViewById(R.id.filepath);
        }
    }

    private void loadThumbnail(ImageView v, File file) {
        try {
            // A name without a dot makes substring throw. Such a file goes straight to the unknown
            // icon in the outer catch, before any type check runs.
            String ext = file.getName().substring(file.getName().lastIndexOf(".")).toLowerCase();
            if (FileUtils.isImage(file.getAbsolutePath())) {
                k.b(context).a(file.toString()).a(v);
            } else if (FileUtils.isVideo((file.getAbsolutePath()))) {
                c.c.a.d.b.a.c_2 bitmapPool = k.a(context).d();
                v mv = new v(4000000);
                c.c.a.d.d.a.k videoDecoder = new c.c.a.d.d.a.k(mv, bitmapPool, c.c.a.d.a_2.PREFER_ARGB_8888);
                c.c.a.b_2 requestBuilder = k.b(context).a(file.toString()).i();
                requestBuilder.b(videoDecoder);
                requestBuilder.a(v);
            } else if (FileUtils.isAudio(file.getAbsolutePath())) {
                k.b(context).a(Integer.valueOf(R.drawable.music_color)).a(v);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".apk")) {
                String apkpath = file.getPath();
                // getPackageArchiveInfo returns null if the archive can't be parsed. The resulting
                // exception falls through to the generic app icon below.
                PackageInfo pachageinfo = context.getPackageManager().getPackageArchiveInfo(apkpath, PackageManager.GET_ACTIVITIES);

                try {
                    ApplicationInfo appInfo = pachageinfo.applicationInfo;
                    // Pointing the info at the archive path lets loadIcon read the icon from that
                    // file.
                    appInfo.sourceDir = apkpath;
                    appInfo.publicSourceDir = apkpath;
                    v.setImageDrawable(appInfo
                            .loadIcon(context.getPackageManager()));

                } catch (Exception e) {
                    k.b(context).a(Integer.valueOf(R.drawable.apps_colored)).a(v);
                }
            } else {
                // Only the last extension counts, so "backup.tar.gz" gives ".gz" and the unknown
                // icon. ext is already lower case, so ".PDF" matches ".pdf".
                switch (ext.toLowerCase()) {
                    case ".doc":
                    case ".rtf":
                    case ".docx":
                        k.b(context).a(Integer.valueOf(R.drawable.doc)).a(v);
                        break;
                    case ".xlsx":
                    case ".xls":
                        k.b(context).a(Integer.valueOf(R.drawable.xls)).a(v);
                        break;
                    case ".pptx":
                    case ".ppt":
                        k.b(context).a(Integer.valueOf(R.drawable.ppt)).a(v);
                        break;
                    case ".txt":
                        k.b(context).a(Integer.valueOf(R.drawable.txt)).a(v);
                        break;
                    case ".pdf":
                        k.b(context).a(Integer.valueOf(R.drawable.pdf)).a(v);
                        break;
                    case ".xml":
                        k.b(context).a(Integer.valueOf(R.drawable.xml)).a(v);
                        break;
                    case ".tar":
                        k.b(context).a(Integer.valueOf(R.drawable.tar)).a(v);
                        break;
                    case ".zip":
                        k.b(context).a(Integer.valueOf(R.drawable.zip)).a(v);
                        break;
                    case ".rar":
                        k.b(context).a(Integer.valueOf(R.drawable.rar)).a(v);
                        break;
                    case ".csv":
                        k.b(context).a(Integer.valueOf(R.drawable.csv)).a(v);
                        break;
                    case ".html":
                        k.b(context).a(Integer.valueOf(R.drawable.html)).a(v);
                        break;
                    case ".css":
                        k.b(context).a(Integer.valueOf(R.drawable.css)).a(v);
                        break;
                    case ".php":
                        k.b(context).a(Integer.valueOf(R.drawable.php)).a(v);
                        break;
                    case ".sql":
                        k.b(context).a(Integer.valueOf(R.drawable.sql)).a(v);
                        break;
                    case ".json":
                        k.b(context).a(Integer.valueOf(R.drawable.json)).a(v);
                        break;
                    case ".nomedia":
                        k.b(context).a(Integer.valueOf(R.drawable.nomedia)).a(v);
                        break;
                    case ".vcf":
                        k.b(context).a(Integer.valueOf(R.drawable.vcf)).a(v);
                        break;
                    case ".cpp":
                    case ".c":
                        k.b(context).a(Integer.valueOf(R.drawable.cpp)).a(v);
                        break;
                    case ".java":
                        k.b(context).a(Integer.valueOf(R.drawable.java)).a(v);
                        break;
                    default:
                        k.b(context).a(Integer.valueOf(R.drawable.unknown)).a(v);
                }
            }
        } catch (Exception e) {
            // Any failure above, such as a dotless name or a loader error, falls back to the
            // unknown icon.
            k.b(context).a(Integer.valueOf(R.drawable.unknown)).a(v);
        }

    }
}
