/*
 * Shows CameraConfig.skins in a grid: each cell shows a skin's original image and its description.
 * A tap passes that cell's position to OnSkinSelectedListener, and the position is the skin's
 * index in the same list.
 */
package com.ui.camera.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mier.camera.R;

import app.config.CameraConfig;

/**
 * A grid of the skins; tapping one hands its index to the listener.
 */
public class CameraSkinDialog extends BaseDialog {

    public interface OnSkinSelectedListener {
        void onSkinSelected(int position);
    }

    private OnSkinSelectedListener onSkinSelectedListener;

    public static CameraSkinDialog newInstance() {
        return new CameraSkinDialog();
    }

    public void setOnSkinSelectedListener(OnSkinSelectedListener listener) {
        onSkinSelectedListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_camera_skin;
    }

    @Override
    protected void initView(View view) {
        GridView grid = view.findViewById(R.id.grid_skin);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the shared list every time, so a list that has changed is shown the next
                // time the grid asks.
                return CameraConfig.skins.size();
            }

            @Override
            public Object getItem(int position) {
                return CameraConfig.skins.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id; no other key is used.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A reused cell still shows its old skin, so the image and the text are set again
                // on every call.
                View item = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_camera_skin, parent, false);
                ((ImageView) item.findViewById(R.id.iv_skin_item)).setImageResource(CameraConfig.skins.get(position).getSkinOriginal());
                ((TextView) item.findViewById(R.id.tv_skin_item)).setText(CameraConfig.skins.get(position).getDec());
                return item;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (onSkinSelectedListener != null) {
                    // The position is an index into CameraConfig.skins, valid while that list is
                    // unchanged.
                    onSkinSelectedListener.onSkinSelected(position);
                }
            }
        });
    }

    /**
     * Safe while not shown: the camera screen calls it before showing and after applying a skin.
     */
    @Override
    public void dismiss() {
        // Without this check, dismissing a dialog that is not shown would fail;
        // dismissAllowingStateLoss also works after the activity's state has been saved.
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }
}
