/*
 * Lists the .jpg and .mp4 files in the camera save directory, sorts them newest first by
 * last-modified time, and shows them in a three-column grid of square Glide thumbnails. The files
 * list is the adapter's only data: onBindViewHolder reads it by position, getItemCount returns its
 * size, and delete removes from it before notifying the adapter. A long press opens a confirm
 * dialog, and OK removes the file from the list and the disk and animates the removal out of the
 * grid.
 */
package com.ui.user.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.mier.camera.R;
import com.base.BaseActivity;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.util.CameraFileUtils;

/**
 * The saved photos and videos, newest first. A long press deletes one after a confirm and posts
 * its position on "delPic".
 */
@Route(path = "/user/PictureActivity")
public class PictureActivity extends BaseActivity {

    private static final int COLUMNS = 3;
    /**
     * Filled once in initData. delete shrinks it in place, so adapter positions keep matching its
     * indexes.
     */
    List<File> files;

    @Override
    protected View getContentView() {
        return LayoutInflater.from(this).inflate(R.layout.user_picture_activity, null);
    }

    @Override
    protected void initData() {
        files = FileUtils.listFilesInDirWithFilter(CameraFileUtils.getSaveDir(),
                file -> file.getName().endsWith(".jpg") || file.getName().endsWith(".mp4"));
        // Comparing o2 to o1 sorts in descending order: a file modified at 2000 ms comes before
        // one modified at 1000 ms.
        Collections.sort(files, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
        RecyclerView rvPicture = findViewById(R.id.rvPicture);
        rvPicture.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        rvPicture.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(PictureActivity.this);
                // Each cell is a third of the screen width, so a 1080 px wide screen gives 360 px
                // squares. The 2 px padding on every side leaves the gaps between cells.
                int size = ScreenUtils.getScreenWidth() / COLUMNS;
                image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setPadding(2, 2, 2, 2);
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(PictureActivity.this).load(files.get(position)).into((ImageView) holder.itemView);
                holder.itemView.setOnLongClickListener(v -> {
                    // The adapter position is read when the press happens, not the position bound
                    // earlier, because earlier removals shift items without rebinding them.
                    delete(holder.getAdapterPosition());
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        });
    }

    private void delete(int position) {
        new AlertDialog.Builder(this).setMessage(R.string.delete_picture)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Removing from the list before notifyItemRemoved keeps getItemCount in step
                    // with the notification. The File returned by remove is the one deleted from
                    // disk.
                    FileUtils.delete(files.remove(position));
                    ((RecyclerView) findViewById(R.id.rvPicture)).getAdapter().notifyItemRemoved(position);
                    LiveEventBus.get("delPic", Integer.class).post(position);
                }).show();
    }
}
