/*
 * Drives the inherited image offset from the accelerometer while the window is visible. The
 * listener is registered when the window becomes visible, unless setIsNeedOpen has turned that
 * off, and unregistered when it stops being visible, with isRegister preventing a double
 * registration. Readings are throttled to one per 100 ms, mapped to values in -1..1 and passed to
 * internalSetOffset. The public setOffset throws, so offsets cannot be set through it from
 * outside.
 */
package com.eltevo.smartbox.client.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;

public class GravitySensorImageView extends SlideImageView {

	private SensorManager sensorManager;
	private boolean isRegister = false;
	private boolean isNeedOpen = true;

	public GravitySensorImageView(Context context) {
		super(context);
		intSensor(context);
	}

	public GravitySensorImageView(Context context,
			@SuppressWarnings("unused") AttributeSet attrs) {
		super(context, attrs);
		intSensor(context);
	}

	public GravitySensorImageView(Context context,
			@SuppressWarnings("unused") AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		intSensor(context);
	}

	/**
	 * Read only on the next change to VISIBLE; a listener that is already registered stays
	 * registered.
	 */
	public void setIsNeedOpen(boolean isOpen){
		this.isNeedOpen = isOpen;
	}
	
	private void intSensor(Context context) {
		this.sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		super.setSideDuringTime(400);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			// isRegister keeps repeated VISIBLE notifications from registering the listener twice.
			if (!this.isRegister && this.isNeedOpen) {
				Sensor sensor = this.sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				this.sensorManager.registerListener(this.listener, sensor,
						SensorManager.SENSOR_DELAY_UI);
				this.isRegister = true;
			}
		} else {
			if (this.isRegister) {
				this.sensorManager.unregisterListener(this.listener);
				this.isRegister = false;
			}
		}
	}

	@Override
	public void setOffset(float xOffset, float yOffset) {
		throw new UnsupportedOperationException();
	}

	private SensorEventListener listener = new SensorEventListener() {

		private float currentX;
		private float currentY;
		private long lastTime = 0;
		private static final float CHANGE_TERMINATE_VALUE = 0.2f;

		@Override
		public void onSensorChanged(SensorEvent e) {
			// 监测值有效性
			if (e.values == null || e.values.length < 3)
				return;

			// 改变触发频率
			long curentTime = System.currentTimeMillis();
			// Events that arrive within 100 ms of the last accepted one are dropped.
			if (curentTime - this.lastTime <= 100)
				return;
			long lastTime = this.lastTime;
			this.lastTime = curentTime;

			this.onInternalSensorChanged(e);
		}

		private void onInternalSensorChanged(SensorEvent e) {
			float x = e.values[0];
			float y = e.values[1];

			// An axis is updated only when its reading moved more than 0.2 from the stored value;
			// otherwise it keeps -1000.
			float xOffset = -1000;
			float yOffset = -1000;

			// 变化判断
			if (Math.abs(this.currentX - x) > CHANGE_TERMINATE_VALUE) {
				// The reading is divided by 6, clamped to -1..1 and negated, so x = 3 gives 0.5
				// and then -0.5.
				this.currentX = x;

				// X
				xOffset = this.currentX / 6f;
				if (xOffset > 1)
					xOffset = 1;
				else if (xOffset < -1)
					xOffset = -1;
				xOffset = -xOffset;
			}
			if (Math.abs(this.currentY - y) > CHANGE_TERMINATE_VALUE) {
				// Y is shifted by 0.5 before clamping, so a reading of 3 ends as 0 and a reading
				// of 0 ends as 0.5 after negation.
				this.currentY = y;

				// Y
				yOffset = this.currentY / 6f - 0.5f;
				if (yOffset > 1)
					yOffset = 1;
				else if (yOffset < -1)
					yOffset = -1;
				yOffset = -yOffset;
			}

			// Both values are passed even when only one axis changed.
			internalSetOffset(xOffset, yOffset);
		}

		@Override
		public void onAccuracyChanged(
				@SuppressWarnings("unused") Sensor sensor,
				@SuppressWarnings("unused") int accuracy) {

		}
	};

}
