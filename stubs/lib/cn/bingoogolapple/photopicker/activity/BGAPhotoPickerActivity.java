// Replacement for the BGA photopicker (the served build needs the old support library): lists the device's image
// files (MediaStore, else a scan of external storage) and returns the chosen paths.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.util.PhotoViews;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    private final List<String> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxChooseCount;
    private TextView submit;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        // Kept for the caller; this picker lists existing images and offers no camera cell.
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> initial = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selected = initial != null ? new ArrayList<>(initial) : new ArrayList<>();
        photos.addAll(findImages(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = PhotoViews.bar(this);
        TextView title = PhotoViews.barText(this, "所有图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        submit = PhotoViews.barText(this, "");
        submit.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
            finish();
        });
        bar.addView(submit);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        PhotoAdapter adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String photo = photos.get(position);
            if (selected.contains(photo)) {
                selected.remove(photo);
            } else if (selected.size() >= maxChooseCount) {
                Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(photo);
            }
            adapter.notifyDataSetChanged();
            updateSubmit();
        });
        if (getIntent().getBooleanExtra(EXTRA_PAUSE_ON_SCROLL, false)) {
            grid.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        Glide.with(BGAPhotoPickerActivity.this).resumeRequests();
                    } else {
                        Glide.with(BGAPhotoPickerActivity.this).pauseRequests();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSubmit();
    }

    private void updateSubmit() {
        submit.setText("确定(" + selected.size() + "/" + maxChooseCount + ")");
        submit.setEnabled(!selected.isEmpty());
    }

    // Newest first. Without MediaStore access, image files under external storage are scanned instead.
    static List<String> findImages(Context context) {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            List<File> files = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), files, 4);
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    private static void scan(File dir, List<File> out, int depth) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0 && !file.getName().startsWith(".")) {
                    scan(file, out, depth - 1);
                }
            } else if (file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                out.add(file);
            }
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public String getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViews.Cell cell = convertView != null ? (PhotoViews.Cell) convertView : new PhotoViews.Cell(parent.getContext());
            PhotoViews.load(cell.image, photos.get(position));
            int index = selected.indexOf(photos.get(position));
            cell.badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            cell.badge.setText(String.valueOf(index + 1));
            return cell;
        }
    }
}
