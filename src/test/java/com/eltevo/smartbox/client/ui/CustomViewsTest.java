/*
 * Builds each custom view in a bare activity, either lays it out directly or attaches it to the
 * window, and checks what it shows. It covers a WeatherView's attributes and a
 * GravitySensorImageView's image matrix under an accelerometer event. It also covers how
 * ViewScroller, MainActivityGridView, BrickGrivdView and RectangleViewFlipper place adapter items
 * and children. Native graphics mode makes bitmaps and drawables real, so pixels and sizes can be
 * measured. Views given to setContentView are laid out by the main looper, so those tests idle it;
 * the others call layOut themselves.
 */
package com.eltevo.smartbox.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The library's custom views, as a screen that places them uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
	}

	/**
	 * Forces an exact size and a layout at the origin without a window, so measure and layout run
	 * at once; calling it again lays the view out anew after a change.
	 */
	private static void layOut(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}

	@Test
	public void aWeatherViewShowsTheTextColourAndImageOfItsAttributes() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.weather_text, "晴 25℃")
				.addAttribute(R.attr.weather_text_color, "#ff0000ff")
				.addAttribute(R.attr.weather_image, "@drawable/file_ico")
				.addAttribute(R.attr.weather_image_width, "40px")
				.addAttribute(R.attr.weather_image_centerInParent, "true")
				.build();
		WeatherView weather = new WeatherView(activity, attrs);
		layOut(weather, 200, 100);

		TextView text = (TextView) weather.findViewById(R.id.main_weather_text);
		ImageView image = (ImageView) weather.findViewById(R.id.main_weather_image);
		assertEquals("晴 25℃", weather.getText().toString());
		assertEquals(0xff0000ff, text.getCurrentTextColor());
		assertEquals(R.drawable.file_ico, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Centred in a 200 px width, the 40 px image sits at (200 - 40) / 2 = 80; its top is
		// centred the same way in the 100 px height.
		assertEquals(40, image.getWidth());
		assertEquals(80, image.getLeft());
		assertEquals((100 - image.getHeight()) / 2, image.getTop());
	}

	@Test
	public void aWeatherViewTakesABackgroundFromItsAttributes() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.background, "#ff00ff00")
				.build();
		WeatherView weather = new WeatherView(activity, attrs);
		// A background attribute alone is enough to give the view a background drawable.
		assertNotNull(weather.getBackground());
	}

	@Test
	public void aGravityImageSlidesItsPictureWithTheTiltAndRefusesOtherOffsets() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// The shadow accelerometer is registered before the view is created, so the sensor already
		// exists when the view looks for one.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		GravitySensorImageView image = new GravitySensorImageView(activity);
		image.setImageDrawable(new BitmapDrawable(activity.getResources(),
				Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
		activity.setContentView(image, new ViewGroup.LayoutParams(100, 100));
		shadowOf(Looper.getMainLooper()).idle();
		// Scaled by 0.5 to cover the view, the picture starts centred: 50 px of its width hide
		// on each side.
		assertEquals(-50f, translateX(image), 0.01f);

		// Tilted fully to one side, the picture slides to show its left edge.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {6f, 3f, 9.8f}).build());
		// Lets the slide run its course before the matrix is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		assertEquals(0f, translateX(image), 0.01f);

		// An offset set from outside throws instead of moving the picture.
		assertThrows(UnsupportedOperationException.class, () -> image.setOffset(0f, 0f));
	}

	@Test
	public void aPagerLaysOutAgainAfterTurningAPage() {
		ViewScroller pager = new ViewScroller(activity);
		pager.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"一", "二", "三"}));
		layOut(pager, 100, 50);
		// Turning to page 1 and laying out again must keep all three children and make the second
		// item the selected view.
		pager.setSelection(1);
		layOut(pager, 100, 50);
		assertEquals(3, pager.getChildCount());
		assertEquals("二", ((TextView) pager.getSelectedView()).getText().toString());
	}

	@Test
	public void aGridShowsMoreItemsOnceItGetsMoreColumns() {
		MainActivityGridView grid = new MainActivityGridView(activity);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"一", "二", "三"}));
		layOut(grid, 200, 50);
		// After two columns are set and the grid is laid out again, two items show, with the
		// second as child 1.
		grid.setColumnCount(2);
		layOut(grid, 200, 50);
		assertEquals(2, grid.getChildCount());
		assertEquals("二", ((TextView) grid.getChildAt(1)).getText().toString());
	}

	@Test
	public void aBrickGridShowsAChildAddedAfterItWasLaidOut() {
		BrickGrivdView grid = new BrickGrivdView(activity);
		// The grid is laid out before the child arrives, so the test shows that a later addView
		// brings a new layout by itself.
		activity.setContentView(grid, new ViewGroup.LayoutParams(100, 100));
		shadowOf(Looper.getMainLooper()).idle();
		TextView child = new TextView(activity);
		// The brick takes one cell at (0, 0), and the assertion below expects it to fill the
		// grid's full 100 px width.
		grid.addView(child, new BrickGrivdView.BrickLayoutParams(0, 0, 1, 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(grid, child.getParent());
		assertEquals(100, child.getWidth());
	}

	@Test
	public void aBrickGridNoLongerShowsARemovedChild() {
		BrickGrivdView grid = new BrickGrivdView(activity);
		TextView child = new TextView(activity);
		grid.addView(child, new BrickGrivdView.BrickLayoutParams(0, 0, 1, 1));
		activity.setContentView(grid, new ViewGroup.LayoutParams(100, 100));
		shadowOf(Looper.getMainLooper()).idle();
		// Removal alone, followed by an idle looper, must detach the child with no explicit layout
		// call.
		grid.removeView(child);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, grid.getChildCount());
		assertNull(child.getParent());
	}

	@Test
	public void aFlipperTellsItsSelectionListenerOnceALayout() {
		RectangleViewFlipper flipper = new RectangleViewFlipper(activity);
		flipper.setXyRatio(2f);
		flipper.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"一", "二", "三"}));
		final int[] calls = new int[1];
		flipper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				calls[0]++;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// A single layout must fire onItemSelected exactly once.
		layOut(flipper, 100, 50);
		assertEquals(3, flipper.getChildCount());
		assertEquals(1, calls[0]);
	}

	@Test
	public void aFlipperShowsANewAdapterFromItsFirstPage() {
		RectangleViewFlipper flipper = new RectangleViewFlipper(activity);
		flipper.setXyRatio(2f);
		flipper.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"一", "二", "三"}));
		activity.setContentView(flipper, new ViewGroup.LayoutParams(100, 50));
		shadowOf(Looper.getMainLooper()).idle();
		// Turns to the last page and lets the move finish before swapping adapters; the new
		// adapter must start at page 0 with scroll 0.
		flipper.setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		flipper.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"四", "五"}));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, flipper.getChildCount());
		assertEquals("四", ((TextView) flipper.getChildAt(0)).getText().toString());
		assertEquals(0, flipper.getScrollX());
	}

	@Test
	public void aFlipperShowsAnItemAddedToItsAdapter() {
		RectangleViewFlipper flipper = new RectangleViewFlipper(activity);
		flipper.setXyRatio(2f);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("一", "二")));
		flipper.setAdapter(adapter);
		activity.setContentView(flipper, new ViewGroup.LayoutParams(100, 50));
		shadowOf(Looper.getMainLooper()).idle();
		// The adapter's change notice must make the flipper add a third child without any layOut
		// call.
		adapter.add("三");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, flipper.getChildCount());
		assertEquals("三", ((TextView) flipper.getChildAt(2)).getText().toString());
	}

	@Test
	public void aFlipperWhoseTargetPageIsRemovedShowsTheLastPage() {
		RectangleViewFlipper flipper = new RectangleViewFlipper(activity);
		flipper.setXyRatio(2f);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("一", "二", "三")));
		flipper.setAdapter(adapter);
		layOut(flipper, 100, 50);
		// Page 2 is selected and then item 2 is removed, so on the next layout the flipper falls
		// back to the last page, index 1. That page's left edge is 1 x 100 px, hence scrollX 100.
		flipper.setSelection(2);
		adapter.remove("三");
		layOut(flipper, 100, 50);
		assertEquals(2, flipper.getChildCount());
		assertEquals(100, flipper.getScrollX());
	}

	@Test
	public void aFlipperIgnoresASelectionPastItsItems() {
		RectangleViewFlipper flipper = new RectangleViewFlipper(activity);
		flipper.setXyRatio(2f);
		flipper.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] {"一", "二", "三"}));
		// Index 5 is past the three items, so the flipper stays on page 0.
		flipper.setSelection(5);
		layOut(flipper, 100, 50);
		assertEquals(0, flipper.getScrollX());
	}

	/**
	 * Reads the horizontal translation of the view's image matrix, which is where the picture's
	 * slide shows.
	 */
	private static float translateX(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}
}
