/*
 * A vertical white panel of labelled text lines that shows navigation, location and sensor
 * readings for debugging. Every constructor runs init, which inflates view_debug_navigate, binds
 * the thirteen TextViews, and applies orientation, background and double_gap padding. resetData
 * then writes a zero or NO into every line so none starts blank. Each public setter formats one
 * value behind a fixed label into its own TextView. The two accuracy setters also log their text
 * when SHOW_LOGS is true.
 */
package com.milalio.barcelona.ui.components;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.barcelona.R;

public class NavigateDebugView extends LinearLayout {
	/**
	 * Compile-time switch for log(). While it is false, the accuracy setters still build their
	 * text, but nothing is logged.
	 */
	private static final boolean SHOW_LOGS = false;
	private static final String TAG = "NavigateDebug";

	@BindView(R.id.debug_userlocation) TextView debugUserlocation;
	@BindView(R.id.debug_destination) TextView debugDestination;
	@BindView(R.id.debug_compass) TextView debugCompass;
	@BindView(R.id.debug_naviband) TextView debugNaviband;
	@BindView(R.id.debug_accelerometer) TextView debugAccelerometer;
	@BindView(R.id.debug_accelerometer_x) TextView debugAccelerometerX;
	@BindView(R.id.debug_accelerometer_y) TextView debugAccelerometerY;
	@BindView(R.id.debug_accelerometer_z) TextView debugAccelerometerZ;
	@BindView(R.id.debug_progress) TextView debugProgress;
	@BindView(R.id.debug_accelerometer_accuracy) TextView debugAccelerometerAccuracy;
	@BindView(R.id.debug_compass_accuracy) TextView debugCompassAccuracy;
	@BindView(R.id.debug_step_1) TextView debugStep1;
	@BindView(R.id.debug_step_2) TextView debugStep2;

	public NavigateDebugView(Context context) {
		super(context);
		init();
	}

	public NavigateDebugView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NavigateDebugView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public NavigateDebugView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.view_debug_navigate, this);
		// Binding has to follow inflate, because the looked-up views exist only after the layout
		// has been added.
		ButterKnife.bind(this);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.white);
		// getDimension returns pixels as a float, and the cast truncates toward zero. The same
		// value is applied to all four sides.
		int padding = (int) getContext().getResources().getDimension(R.dimen.double_gap);
		setPadding(padding, padding, padding, padding);

		// Runs last so that every bound TextView already exists.
		resetData();
	}

	private void resetData() {
		setDestination(0, 0);
		setUserLocation(null);
		setNaviBand(0, 0);
		setAccelerometer(0);
		setCompass(0);
		setCompassAccuracy(0);
		setAccelerometerAccuracy(0);
		setProgress(0);
		setStep1(false);
		setStep2(false);
		// A zero-filled array of three shows X, Y and Z as 0.0.
		setAccelerometerValues(new float[3]);
	}

	private void log(String message) {
		if (SHOW_LOGS) {
			Log.d(TAG, message);
		}
	}

	public void setAccelerometer(int accelerometer) {
		debugAccelerometer.setText("Accelerometer: " + accelerometer);
	}

	public void setAccelerometerAccuracy(int accelerometerAccuracy) {
		String text = "Accelerometer accuracy: " + accelerometerAccuracy;
		log(text);
		debugAccelerometerAccuracy.setText(text);
	}

	/**
	 * An array shorter than three leaves all three lines unchanged, and elements beyond the third
	 * are ignored. Example: {1.5f, -2f, 9.8f} shows "Accelerometer X: 1.5", "Accelerometer Y:
	 * -2.0" and "Accelerometer Z: 9.8".
	 */
	public void setAccelerometerValues(float[] accelerometerValues) {
		if (accelerometerValues.length >= 3) {
			debugAccelerometerX.setText("Accelerometer X: " + accelerometerValues[0]);
			debugAccelerometerY.setText("Accelerometer Y: " + accelerometerValues[1]);
			debugAccelerometerZ.setText("Accelerometer Z: " + accelerometerValues[2]);
		}
	}

	public void setCompass(double compass) {
		debugCompass.setText("Compass: " + compass);
	}

	public void setCompassAccuracy(int compassAccuracy) {
		String text = "Magnetic field accuracy: " + compassAccuracy;
		log(text);
		debugCompassAccuracy.setText(text);
	}

	/**
	 * Doubles use Java string conversion. Example: 1.5 and 2.25 give "Place location: 1.5 - 2.25",
	 * and the reset values 0 and 0 give "0.0 - 0.0".
	 */
	public void setDestination(double latitude, double longitude) {
		debugDestination.setText("Place location: " + latitude + " - " + longitude);
	}

	/**
	 * Example: 3 and 12 give "Navi band: 3 - 12".
	 */
	public void setNaviBand(int noNavibandStarts, int seconds) {
		debugNaviband.setText("Navi band: " + noNavibandStarts + " - " + seconds);
	}

	/**
	 * The value is shown as given, with no clamping to 0–100.
	 */
	public void setProgress(int progress) {
		debugProgress.setText("Progress: " + progress + " %");
	}

	/**
	 * A null location prints "0 - 0", unlike a real zero coordinate, which would print "0.0".
	 */
	public void setUserLocation(Location userLocation) {
		String latitude = userLocation == null ? "0" : String.valueOf(userLocation.getLatitude());
		String longitude = userLocation == null ? "0" : String.valueOf(userLocation.getLongitude());
		debugUserlocation.setText("User location: " + latitude + " - " + longitude);
	}

	public void setStep1(boolean start) {
		debugStep1.setText("Step 1: " + (start ? "YES" : "NO"));
	}

	public void setStep2(boolean start) {
		debugStep2.setText("Step 2: " + (start ? "YES" : "NO"));
	}
}
