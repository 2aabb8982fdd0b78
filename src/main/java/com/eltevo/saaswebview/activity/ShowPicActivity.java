/*
 * Full-screen image pager opened with a list of image URLs, a start index and a list of
 * coordinates from the intent. doLogic builds the adapter and a row of dot indicators, one per
 * URL, and highlights the current page's dot at start and on every page change. Each page loads
 * its image with Glide and plays an entry animation. The animation fades and scales the picture in
 * while sliding it from the point given by the last two coordinate entries to its resting place.
 * Tapping a picture closes the screen.
 */
package com.eltevo.saaswebview.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevo.saasfiles.utils.photoview.OnPhotoTapListener;
import com.eltevo.saasfiles.utils.photoview.PhotoView;
import com.eltevo.saaswebview.R;
import com.eltevo.saaswebview.view.ShowPicViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.util.ArrayList;

public class ShowPicActivity extends BaseActivity {

    private ShowPicViewPager vpMain;
    private ArrayList<String> picUrl;
    private ArrayList<String> title;
    private ArrayList<Integer> coordinate;
    private LinearLayout llBottom;
    /**
     * Prefix joined in front of every entry of picUrl before it is handed to Glide.
     */
    private String  frontUrl ="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic_acitivity);


        initView();
        doLogic();

    }

    //获取屏幕信息
    public Point getDisplayInfomation(){
     // Fills a Point with the display size in pixels; the adapter uses it to find the screen
     // centre.
     Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Log.d("jerryTest","屏幕信息+"+point.toString());
     return point;
    }






    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void initView() {

        vpMain = (ShowPicViewPager) findViewById(R.id.activity_show_pic_vp);
        llBottom = (LinearLayout) findViewById(R.id.activity_show_pic_llTwo);


    }
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. With density 2.0, 10.3dp gives
        // 20.6 + 0.5 = 21.1, which truncates to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    private void doLogic() {
        final   ViewPagerPicAdapter adapter;
        Intent intent = getIntent();
        // "picUrl" must be present since its size is used below. "coordinate" needs at least two
        // entries because its last two are read by index.
        picUrl = intent.getStringArrayListExtra("picUrl");
        final int pisition = intent.getIntExtra("position",0);
        title = intent.getStringArrayListExtra("title");
        coordinate = intent.getIntegerArrayListExtra("coordinate");
        Log.i("jerryTest", "doLogic: " + String.valueOf(coordinate.get(coordinate.size() - 2)) + "}{" + String.valueOf(coordinate.get(coordinate.size() - 1)));
        adapter = new ViewPagerPicAdapter(ShowPicActivity.this,picUrl,coordinate);

        // 初始化点的视图
        for (int i = 0; i < picUrl.size(); i++) {
                // One dot is appended per URL, so child i of llBottom always belongs to page i.
                ImageView imagedots = new ImageView(this);
                imagedots.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                imagedots.setImageResource(R.drawable.black_dots);
            imagedots.setPadding(10, 0, 10, 0);
            llBottom.addView(imagedots);
            }

        vpMain.setAdapter(adapter);
        // Jumps to the page named by the "position" extra, 0 if absent, and the dots below are
        // highlighted from the resulting current item.
        vpMain.setCurrentItem(pisition);
        int currentItem = vpMain.getCurrentItem();

        // The size check prevents a modulus by zero when the list is empty. The modulus keeps
        // the index inside the dot row.
        if (picUrl != null && picUrl.size() > 0) {
            ImageView current = (ImageView) llBottom.getChildAt(currentItem
                    % picUrl.size());
            // All dots are reset to black first, then the current one is turned white, so exactly
            // one dot is highlighted.
            for (int i = 0; i < picUrl.size(); i++) {
                ImageView item = (ImageView) llBottom.getChildAt(i);
                item.setImageResource(R.drawable.black_dots);
            }
            current.setImageResource(R.drawable.white_dots);
        }


        //给ViewPage添加监听事件，导航条小圆点的切换
        vpMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Repeats the start-up highlighting, reading the index from the pager rather than
                // from the callback argument.
                if(picUrl.size() > 0 ) {
                    int currentItem = vpMain.getCurrentItem();

                    ImageView current = (ImageView) llBottom.getChildAt(currentItem
                            % picUrl.size());
                    for (int i = 0; i < picUrl.size(); i++) {
                        ImageView item = (ImageView) llBottom.getChildAt(i);
                        item.setImageResource(R.drawable.black_dots);
                    }
                    current.setImageResource(R.drawable.white_dots);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * 定义一个适配器：
     */
    class ViewPagerPicAdapter extends PagerAdapter {


        private Context context;
        ArrayList<String> picUrl;
        ArrayList<Integer> coordinate;
        ImageView image;
        /**
         * Offset the entry animation starts from. These fields are shared by every page, so a
         * point that matches no branch below keeps the previous value, which starts at 0.
         */
        int transX = 0;
        int transY = 0;

        public ViewPagerPicAdapter(Context context,ArrayList<String> picUrl,ArrayList<Integer> coordinate) {
            this.context = context;
            this.picUrl =  picUrl;
            this.coordinate = coordinate;

        }

        @Override
        public int getCount() {
            return picUrl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


          View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item,null);
            PhotoView iv = (PhotoView) view.findViewById(R.id.viewpager_item_iv);

            Log.i("jerryTest", "instantiateItem: " + String.valueOf(coordinate.get(coordinate.size() - 2)) + "}{" + String.valueOf(coordinate.get(coordinate.size() - 1)));
            // The last two coordinate entries are the start point in pixels, X then Y.
            final int napX=coordinate.get(coordinate.size() - 2);
            int napY=coordinate.get(coordinate.size() - 1);
            Point point = getDisplayInfomation();
            int centerX= point.x;
            int centerY = point.y;
            // Every branch works out to napX minus half the width and napY minus half the height,
            // the distance from the screen centre to the start point. With a 1080x1920 screen and
            // a point at (200, 300), the first branch gives transX -340 and transY -660, so the
            // picture starts up and to the left.
            if (napX < centerX / 2 && napY <centerY / 2) {
                transX = -(centerX / 2 - napX);
                transY = -(centerY / 2 - napY);

            } else if (napX <centerX / 2 && napY > centerY / 2) {
                transX = -(centerX / 2 - napX);
                transY = -centerY / 2 + napY;
            } else if (napX > centerX / 2 && napY < centerY / 2) {
                transX = napX - centerX / 2;
                transY = napY - centerY / 2;
            }else if (napX > centerX / 2 && napY > centerY / 2){
                transX = napX - centerX / 2;
                transY = -centerY / 2 + napY;
            }else {
                // Reached when either coordinate lies exactly on a centre line, since all the
                // comparisons above are strict.
                Log.i("点到中心点了", "instantiateItem: ");
            }
            Log.i("jerryTest", "instantiateItem: " + transX + transY);
            Log.i("jerryTest", "instantiateItem: " + point.x + point.y);
            // The animator reads transX and transY when Glide runs it, not when it is built. Every
            // page computes them from the same coordinate entries, so each page gets the same
            // offset.
            ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
                @Override
                public void animate(View view) {
                    // Alpha is zeroed first so the picture does not show at full opacity before
                    // the fade begins.
                    view.setAlpha(0);
                    AnimatorSet animatorSet = new AnimatorSet();

                    ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
                    ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(view, "translationX", transX,0 );
                    ObjectAnimator animatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", transY,0 );
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.3f,1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.3f,1f);

                    // All five animators run together for 500 ms: fade from 0 to 1, slide from the
                    // offset back to 0, and scale from 0.3 to 1.
                    animatorSet.play(animatorTranslateX).with(animatorTranslateY)
                            .with(animatorAlpha).with(scaleX).with(scaleY);
                    animatorSet.setDuration(500);
                    animatorSet.start();
                }
            };

            Glide.with(context)
                    .load(frontUrl+picUrl.get(position))
                    .placeholder(R.mipmap.isloading)
                    .animate(animationObject)
                    .into(iv);

            // Any tap on the photo closes the viewer.
            iv.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });

            // The page is attached to the container here because PagerAdapter leaves that to
            // instantiateItem.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view object that instantiateItem returned as the key.
            container.removeView((View)object);



        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onStop() {
        super.onStop();

    }
}
