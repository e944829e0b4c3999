/*
 * A subclass gives its layout id and fills the view in initView; onCreateView inflates the layout
 * and calls that hook. listen routes the chosen buttons to onClick, which passes the clicked id to
 * the listener if one is set. Subclasses may replace onClick to handle clicks themselves.
 */
package com.ui.camera.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.camera.mvp.listener.OnButtonClickListener;

/**
 * Base of the app's dialogs: a plain layout without a title, show(FragmentManager), and buttons
 * that report their id to the OnButtonClickListener.
 */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May be null; onClick then does nothing.
     */
    protected OnButtonClickListener onButtonClickListener;

    protected abstract int getLayoutId();

    /**
     * Fills the inflated layout and sets its buttons' listeners.
     */
    protected abstract void initView(View view);

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    public void show(FragmentManager manager) {
        // The tag is the subclass's simple name, such as "SignDialog", so the fragment manager can
        // find the shown dialog by it.
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is built, which setStyle requires; a theme of 0 keeps the default
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the fragment machinery, which places the
        // returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initView gets the new view as a parameter, because getView still returns null at this
        // point.
        initView(view);
        return view;
    }

    /**
     * Makes each of the buttons call onClick.
     */
    protected void listen(View view, int... ids) {
        for (int id : ids) {
            // Every id must exist in the layout; an absent id makes findViewById return null and
            // this call throw.
            view.findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Shows a formatted string of the resources in the text view.
     */
    protected void setText(View view, int id, int format, Object... args) {
        ((TextView) view.findViewById(id)).setText(getString(format, args));
    }

    /**
     * Reports the button's id.
     */
    @Override
    public void onClick(View v) {
        if (onButtonClickListener != null) {
            onButtonClickListener.onButtonClick(v.getId());
        }
    }
}
