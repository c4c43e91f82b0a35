/*
 * A Toolbar that inflates its own layout containing a title TextView and picks its navigation icon
 * from a Type value. Every constructor runs init, which inflates R.layout.toolbar into this view
 * and then ButterKnife.bind fills titleView. As a result, setToolbarTitle works straight after
 * construction.
 */
package com.milalio.barcelona.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.barcelona.R;

public class NToolbar extends Toolbar {
	@BindView(R.id.toolbar_title) TextView titleView;
	private Type   type;

	public enum Type {
		SETTINGS, BACK, NONE
	}

	public NToolbar(Context context) {
		super(context);
		init(context);
	}

	public NToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(getContext(), R.layout.toolbar, this);
		// Binding has to follow inflate, since toolbar_title only exists once the layout has been
		// added.
		ButterKnife.bind(this);
	}

	public Type getType() {
		return type;
	}

	/**
	 * NONE, or any constant without its own case, removes the navigation icon. A null type throws
	 * NullPointerException at the switch.
	 */
	public void setType(Type type) {
		this.type = type;

		switch (type) {
			case BACK:
				setNavigationIcon(R.drawable.ic_back_black);
				break;
			case SETTINGS:
				setNavigationIcon(R.drawable.ic_settings);
				break;
			default:
				setNavigationIcon(null);
				break;
		}
	}

	public void setToolbarTitle(String title) {
		titleView.setText(title);
	}
}
