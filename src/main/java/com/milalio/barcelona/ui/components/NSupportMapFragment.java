/*
 * A map fragment that tells a listener when a touch starts or ends, while leaving map gestures
 * unchanged. onCreateView lays a transparent, full-size TouchableWrapper over the map. The wrapper
 * sees each touch first, calls the listener on press and release, and then dispatches normally.
 */
package com.milalio.barcelona.ui.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class NSupportMapFragment extends SupportMapFragment {
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by super is cast to ViewGroup. Adding the wrapper last places it on
        // top of the map's own views.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Must be set before the first touch, because the wrapper calls mListener without a check.
     */
    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        public void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        /**
         * The listener fires once on ACTION_DOWN and once on ACTION_UP, not on moves. Super's
         * result is false for this empty, non-clickable frame, so the touch falls through to the
         * map below.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
