/*
 * A traffic-violation lookup form: the user picks a vehicle type with radio buttons, picks a
 * province abbreviation from a bottom-sheet grid, and types plate, engine and frame numbers. The
 * radio group's listener stores the type as "1" or "2", and submit checks the type and the three
 * text fields in order, stopping at the first empty one with a toast. When all four are present it
 * shows a progress dialog for two seconds and then reports that no violations were found; no
 * request is sent and the province choice is not checked. The agreement link opens a bundled HTML
 * page in a web screen.
 */
package com.torlenor.wypz.activity.chezhu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.torlenor.library.base.BaseActivity;
import com.torlenor.library.base.web.WebActivity;
import com.torlenor.wypz.R;

import java.util.Arrays;
import java.util.List;

/**
 * Clicks on the city, agreement and submit views come back to onClick here, while the radio group
 * and the province grid each have their own listeners.
 */
public class ChezhuListActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton   mOne;
    private RadioButton   mTwo;
    private RadioGroup    mChoose;
    private TextView      mCity;
    private EditText      mChepai;
    private EditText      mFadongji;
    private EditText      mChejiahao;
    private TextView      mYhxy;
    private Button        mSubmit;
    private LinearLayout  mBottom;
    /**
     * Empty until a radio button is checked; submit reads empty as no vehicle type chosen. Once
     * set, it never goes back to empty.
     */
    private String        type = "";
    /**
     * Comma-separated province abbreviations for the picker; showCity splits on "," into 34
     * single-character labels.
     */
    private String        cities = "京,津,黑,吉,辽,冀,豫,鲁,晋,陕,蒙,宁,甘,新,青,藏,鄂,皖,苏,沪,浙,闽,湘,赣,川,渝,贵,云,粤,桂,琼,港,澳,台";
    @Override protected int getContentLayoutId() {return R.layout.activity_chezhu_list;}
    @Override protected void initView() {
        super.initView();
        // 初始化标题栏
        setTitle("违章查询");
        mOne = findViewById(R.id.one);
        mTwo = findViewById(R.id.two);
        mChoose = findViewById(R.id.choose);
        mCity = findViewById(R.id.city);
        mCity.setOnClickListener(this);
        mChepai = findViewById(R.id.chepai);
        mFadongji = findViewById(R.id.fadongji);
        mChejiahao = findViewById(R.id.chejiahao);
        mYhxy = findViewById(R.id.yhxy);
        mYhxy.setOnClickListener(this);
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(this);
        mBottom = findViewById(R.id.bottom);
        mChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves type as it was.
                if (checkedId == R.id.one){
                    type = "1";
                }else if (checkedId == R.id.two){
                    type = "2";
                }
            }
        });
    }
    @Override protected void initData() {}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.city:
                showCity();
                break;
            case R.id.yhxy:
                // Opens the agreement stored in the app's assets, passing the page and its title
                // to WebActivity as the "url" and "title" extras.
                startActivity(new Intent(mContext, WebActivity.class).putExtra("url","file:///android_asset/agreement.html").putExtra("title","用户协议"));
                break;
            case R.id.submit:
                // The checks run in on-screen order and the first missing value returns from
                // onClick. The text is not trimmed, so a field holding only spaces counts as
                // filled.
                if (TextUtils.isEmpty(type)){
                    showToastC("请选择车辆类型");
                    return;
                }
                if (TextUtils.isEmpty(mChepai.getText().toString())){
                    showToastC("请填写车牌号码");
                    return;
                }
                if (TextUtils.isEmpty(mFadongji.getText().toString())){
                    showToastC("请填写发动机号码");
                    return;
                }
                if (TextUtils.isEmpty(mChejiahao.getText().toString())){
                    showToastC("请填写车架号码");
                    return;
                }

                showProgress("查询中....");
                // A main-looper Handler runs the dismiss and the toast on the UI thread after a
                // fixed 2000 ms wait.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismisProgress();
                        showToastC("暂未查询到违章信息~");
                    }
                }, 2000);

                break;
        }
    }

    private void showCity(){
        // A new dialog and adapter are built on every call, so the grid is rebuilt each time the
        // picker opens.
        Dialog           bottomDialog = new Dialog(mContext , R.style.BottomDialog);
        View             contentView  = LayoutInflater.from(mContext).inflate(R.layout.ai_city_choose , null);
        bottomDialog.setContentView(contentView);
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        // Bottom gravity together with a MATCH_PARENT width makes the dialog a full-width sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        List<String>  list = Arrays.asList(cities.split(","));
        RecyclerView mListView = contentView.findViewById(R.id.list);
        // With 8 columns the 34 labels fill four full rows of 8 and a last row of 2.
        GridLayoutManager manager = new GridLayoutManager(mContext , 8);
        mListView.setLayoutManager(manager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        // Turns off the overscroll glow at the grid's edges.
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        HomeAdapter homeAdapter = new HomeAdapter(R.layout.activity_city_items, list);
        //设置动画
        homeAdapter.openLoadAnimation(new BaseAnimation() {
            @Override
            public Animator[] getAnimators(View view) {
                return new Animator[]{
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1)
                };
            }
        });
        mListView.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Writes the tapped label into the city view and closes the sheet; concatenating
                // with an empty string turns the list item into a String.
                mCity.setText(""+homeAdapter.getData().get(position));
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    private class HomeAdapter extends BaseItemDraggableAdapter<String, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, String item) {
            // Registering items_layout is what lets the grid's item-child listener in showCity
            // receive the tap.
            helper.addOnClickListener(R.id.items_layout);
            helper.setText(R.id.name,item);
        }

        /**
         * Adds nothing to BaseViewHolder; it fills the adapter's holder type parameter.
         */
        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
