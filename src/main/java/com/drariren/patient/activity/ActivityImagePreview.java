/*
 * Shows a swipeable, zoomable gallery of images whose addresses arrive in the launching Intent as
 * a string list under PATH, with the start index under POS and a LOCAL flag that picks local URIs
 * over network loading. onCreate binds the views, then init reads the extras and installs
 * MyVpAdapter, then initClick keeps the "n/total" counter in step with the selected page. Tapping
 * a picture closes the screen.
 */
package com.drariren.patient.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drariren.patient.R;
import com.lib.image.ImageLoader;

import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.List;

/**
 * 功能：图片查看
 *
 */
public class ActivityImagePreview extends AppCompatActivity {
    /**
     * Extra keys a caller must use when starting this screen; note that PATH carries the ArrayList
     * of addresses under the key "list".
     */
    public static final String LOCAL = "local";
    public static final String PATH = "list";
    public static final String POS = "position";
    private ViewPager imagePreview;
    // 如果是true，则从本地读取
    private boolean isLocalPath;
    // 图片资源的地址
    private List<String> list ;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview2);
        // initView has to run before init and initClick, since both use imagePreview and tvIndex.
        initView();
        init();
        initClick();
    }

    // 初始化数据
    @SuppressWarnings("unchecked")
    private void init() {
        Intent getPath = getIntent();
        list = getPath.getStringArrayListExtra(PATH);
        // With no list the adapter is never set, so the pager stays empty and the counter keeps
        // the text from the layout.
        if( list == null || list.size() == 0 ){
            return;
        }
        // 默认值是零,从第一个图片开始显示
        int position = getPath.getIntExtra(POS, 0);
        // 如果LOCAL=true,则从本地取，否则从网络加载
        isLocalPath = getPath.getBooleanExtra(LOCAL, false);
        // Leaves a 30 px gap between neighbouring pages while swiping.
        imagePreview.setPageMargin(30);
        imagePreview.setAdapter(new MyVpAdapter());
        imagePreview.setCurrentItem(position);
        // The counter is 1-based: position 0 of 5 images shows "1/5".
        tvIndex.setText(position + 1 + "/" + list.size());
    }

    // 放一个监听器来检测现在是第几页
    private void initClick() {
        imagePreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                int photoTotalNum = list.size();
                tvIndex.setText((position + 1) + "/" + photoTotalNum);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    // 获取界面的资源
    private void initView() {
        imagePreview = (ViewPager) findViewById(R.id.image_preview);
        tvIndex = findViewById(R.id.tv_index);
    }

    // 自定义的一个Viewpager类
    private class MyVpAdapter extends PagerAdapter {
        /**
         * Number of upcoming getItemPosition calls that must report POSITION_NONE; it is reset to
         * the page count on each notifyDataSetChanged.
         */
        private int mChildCount = 0;
        @Override
        public int getCount() {
            // 资源数组的长度
            return list.size();
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // After a refresh with 3 pages, the next 3 calls return POSITION_NONE, so the pager
            // destroys and re-creates each page with current data; later calls fall back to the
            // default answer.
            if ( mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 这是初始化ViewPager组件中的每一个page(相当于listview的convertView)
            View view = getLayoutInflater().inflate(R.layout.imageview_listview_item, null);
            PhotoView photoView;
            photoView = (PhotoView) view.findViewById(R.id.img_photo_view);
            // Network addresses go through ImageLoader; local paths are parsed as URIs and set on
            // the view directly.
            if (!isLocalPath) {
                ImageLoader.getInstance().displayImage(photoView, list.get(position));
            }else {
                photoView.setImageURI(Uri.parse(list.get(position)));
            }
            // 为图片注册图片点击事件
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the image closes the preview; taps outside the image do nothing.
                    finish();
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            container.addView(view); // 添加到容器里
            return view;
        }//container就是viewpager

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view that instantiateItem returned, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // 这里固定写法就好啦
            return view == object;// 这个必须要写,否则屏幕不能显示图片
        }
    }
}
