/*
 * Binds rows of string arrays to a list of schools, where each row array holds an area name, a
 * school id, a school name and a minimum amount at indexes 0 to 3. The `what` value picks the
 * display: with 1 the rows are grouped and show an area header whenever the area changes from the
 * previous row; with 2 the search term is shown in red where it stands in the name; with any other
 * value it is shown in red at the front. Tapping a school name builds a LOCATION_SCHOOL_INFO from
 * that row and the city name and saves it as JSON in shared preferences. It then either opens the
 * main screen or returns the JSON to the calling screen. The Context must be an Activity, because
 * the click path casts it to start or finish screens.
 */
package com.quareren.weile.ecmobile.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareren.weile.ecmobile.R;
import com.quareren.weile.ecmobile.activity.EcmobileMainActivity;
import com.quareren.weile.ecmobile.json.JsonUtil;
import com.quareren.weile.ecmobile.protocol.LOCATION_SCHOOL_INFO;
import com.quareren.weile.ecmobile.utils.SharedPreferencesUtil;

import java.util.List;

@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
public class Location_CityList_School_Adapter extends MyAdapter<String[]>{
  
  private Context mContext;
  private List<String[]> date;
  
  // city_Name is copied into every saved school record; school_Name is the search term that the
  // search modes highlight.
  private String city_Name;
  private String school_Name;
  private int area_pos;
  private Handler myHandler;
  private int what;
  // With 0 a pick opens the main activity and finishes this one; with any other value the pick is
  // returned as a result with code 2.
  private int trun;
  
  private int SEARCH_SCHOOL=0x0100;

  public Location_CityList_School_Adapter(Context context, Handler handler,
      List<String[]> objects,String city_str,String name_str,int what,int turn) {
    // The layout id passed up is 0. This class overrides getView, so the superclass's own
    // inflation of that id never runs.
    super(context, objects, 0);
    this.mContext=context;
    this.date=objects;
    this.city_Name=city_str;
    this.school_Name=name_str;
    this.myHandler=handler;
    this.what=what;
    this.trun=turn;
  }

  @Override
  public int getCount() {
    // Reads the inherited list, which the superclass replaces with an empty list when null is
    // passed, so the count is then 0.
    return data.size();
  }

  @Override
  public Object getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Every row array needs at least four entries, or these reads throw
    // ArrayIndexOutOfBoundsException.
    String areaName=data.get(position)[0];
    String schoolId=data.get(position)[1];
    String schoolName=data.get(position)[2];
    String minMoney=data.get(position)[3];
    ViewHolder myHolder;
    // Inflates and caches the holder only for a new row; recycled rows reuse the holder stored in
    // the tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.weile_location_school_conntent_item, null);
      myHolder = new ViewHolder(convertView);
      convertView.setTag(myHolder);

    } else {
      myHolder = (ViewHolder) convertView.getTag();
    }
    ///-----------------------搜索------------//
    
    if(what==2){
      myHolder.weile_location_city_item_area_text.setVisibility(View.GONE);
      // The first occurrence of the search term is shown in red where it stands in the name.
      // school_Name must not be null and must occur in the name here.
      int at=schoolName.indexOf(school_Name);
      myHolder.weile_location_city_item_school_text.
      setText(setSringColor(schoolName.substring(0, at), school_Name, "#E54B4B", schoolName.substring(at + school_Name.length())));
      myHolder.weile_location_city_item_school_text.setTag(position);
      final MyClickListener listener = new MyClickListener(myHolder, position, schoolName);
      myHolder.weile_location_city_item_school_text.setOnClickListener(listener);
    }else{
      //----------------------------普通------------------//
      
      if (what == 1) {
        // The first row always shows its area header, and both texts are marked selected.
        if (position == 0) {
          area_pos = position;
          //第一个item 就是包含了title
          myHolder.weile_location_city_item_area_text.setVisibility(View.VISIBLE);
          myHolder.weile_location_city_item_area_text.setText(areaName);
          myHolder.weile_location_city_item_area_text.setSelected(true);
          
          myHolder.weile_location_city_item_school_text.setText(schoolName);
          myHolder.weile_location_city_item_school_text.setSelected(true);
        } else {
          // Clears the selected state, which a recycled view may still carry from row 0.
          myHolder.weile_location_city_item_area_text.setSelected(false);
          myHolder.weile_location_city_item_school_text.setSelected(false);
          // Headers rely on rows being grouped by area. Example: areas A, A, B give a header on
          // row 0, none on row 1, and B on row 2; A, B, A would show A twice.
          if (data.get(position - 1)[0].equals(areaName)) {
            //与前一个item区域相同时隐藏区域名
            myHolder.weile_location_city_item_area_text.setVisibility(View.GONE);
            myHolder.weile_location_city_item_school_text.setText(schoolName);
          } else {
            //后面的item包含与前面的item不同的Title就显示
            area_pos = position;
            myHolder.weile_location_city_item_area_text.setVisibility(View.VISIBLE);
            myHolder.weile_location_city_item_area_text.setText(areaName);
            
            myHolder.weile_location_city_item_school_text.setText(schoolName);
          }
        }
        //绑定tag
        myHolder.weile_location_city_item_school_text.setTag(position);
        myHolder.weile_location_city_item_area_text.setTag(position);
        final MyClickListener listener = new MyClickListener(myHolder, position, schoolName);
        myHolder.weile_location_city_item_school_text.setOnClickListener(listener);
      }
      
      
      //----------------------------搜索------------------//
      
      else {
        myHolder.weile_location_city_item_area_text.setVisibility(View.GONE);
        // replace drops every occurrence of the term, and the term is then drawn in red before
        // what is left. Example: term "Lake" and name "West Lake" show a red "Lake" followed by
        // "West ".
        String school=schoolName.replace(school_Name, "");
        myHolder.weile_location_city_item_school_text.
        setText(setSringColor("", school_Name, "#E54B4B", school));
        myHolder.weile_location_city_item_school_text.setTag(position);
        final MyClickListener listener = new MyClickListener(myHolder, position, schoolName);
        myHolder.weile_location_city_item_school_text.setOnClickListener(listener);
      }
    }
    
    return convertView;
  }
  
  /**
   * 设置字符串高亮颜色
   * @param contentFrom 前部分文字
   * @param contentStr 需要变色的文字
   * @param color 变色的颜色#ffffff
   * @param contentAfter 后部分文字
   * @return 变色后的spanned
   */
  private Spanned setSringColor(String contentFrom,String contentStr,String color,String contentAfter){
    // Wraps only the middle piece in a font tag. The other two pieces are passed to Html.fromHtml
    // as they are.
    Spanned spanned = Html.fromHtml(contentFrom+"<font color='"+color+"'>" 
        + contentStr + "</font>"+contentAfter);
    return spanned;
  }
  /**
   * 学校条目点击事件
   */
  private class MyClickListener implements View.OnClickListener{

    private ViewHolder myHolder;
    /**
     * pos is the row position at bind time, and it indexes data when the row is clicked.
     */
    private int pos;
    private String schoolName;
    private int area_pos_c;
    public MyClickListener(ViewHolder myHolder,int pos,String s_Name) {
      super();
      this.myHolder=myHolder;
      this.pos=pos;
      this.schoolName=s_Name;
    }
    
    @Override
    public void onClick(View v) {
      myHandler.obtainMessage();
      switch (v.getId()) {
      case R.id.weile_location_city_item_school_text:
        int pos_c=(Integer)v.getTag();
        // getView sets the tag and creates this listener with the same position on each bind, so
        // the check passes for the row that was drawn.
        if(pos_c==this.pos){
          //----------------------存取学校信息----------------------//
          
          LOCATION_SCHOOL_INFO sinfo=new LOCATION_SCHOOL_INFO();
          sinfo.setCityName(city_Name);//城市名称
          sinfo.setAreaName(data.get(pos)[0]);//区域名称
          
          String school_id=data.get(pos)[1];//学校ID
          // An empty id leaves the school ID unset. A non-numeric id throws NumberFormatException
          // here, and nothing catches it.
          if(!TextUtils.isEmpty(school_id)){
            sinfo.setSchoolID(Integer.parseInt(school_id));
          }
          
          sinfo.setSchoolName(data.get(pos)[2]);//学校名称
          String minMoney=data.get(pos)[3];
          // An empty minimum amount leaves it unset. A non-numeric value throws
          // NumberFormatException.
          if(!TextUtils.isEmpty(minMoney)){
            sinfo.setMinMoney(Double.parseDouble(minMoney));
          }
          
          String school_info_json=null;//选定学校信息 
          // If serializing or saving fails, the stack trace is printed and school_info_json can
          // stay null, and that value is still put in the intent below.
          try {
            school_info_json=JsonUtil.toJson(sinfo);
            SharedPreferencesUtil.writeLocationSchoolInfo(mContext, school_info_json);
          } catch (Exception e) {
            e.printStackTrace();
          }
          System.out.println("school_info_json=="+school_info_json+"school_id=="+sinfo.getSchoolID());
          
          
          if(trun==0){
            //进入主页面
            Intent intent =new Intent(mContext,EcmobileMainActivity.class);
            intent.putExtra("school_info_json", school_info_json);
            ((Activity) mContext).startActivity(intent);
            ((Activity) mContext).finish();
            
          }else{
            //将选定学校信息返回给上一页
            Intent intent = new Intent();
            intent.putExtra("school_info_json", school_info_json);
            ((Activity) mContext).setResult(2, intent);
            ((Activity) mContext).finish();
          }
          
        }
        break;
        
      default:
        break;
      }
    }
  }
 
  // Caches the area header and school name views, which are looked up once per inflated row.
  class ViewHolder {
    // 区域名称视图
    TextView weile_location_city_item_area_text;
    TextView weile_location_city_item_school_text;
    public ViewHolder(View rootView) {
      this.weile_location_city_item_area_text=(TextView) rootView
          .findViewById(R.id.weile_location_city_item_area_text);
      this.weile_location_city_item_school_text=(TextView) rootView
          .findViewById(R.id.weile_location_city_item_school_text);
    }
  }

}
