/*
 * Describes one order with its amounts, shipping contact details, payment and shipping choices,
 * point figures and item list. These are public fields, each mapped to a named column through
 * annotations. The class has no logic beyond its constructor. It extends the Model base for
 * storage and implements Serializable so an order can be passed as one object; its items travel
 * with it because ORDER_GOODS_LIST is Serializable too.
 */
package com.quareren.weile.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * 订单实体类
 */
public class ORDER extends Model implements Serializable {

    /**
     * Static, so this reference belongs to the class rather than to any one order and is never
     * written when an order is serialized.
     */
    protected static final ORDER_INFO order_info = null;

    @Column(name = "sn")
    public String sn;      //订单编号
    @Column(name = "memberId")
    public String memberId;
    @Column(name = "status")
    public int status;    //订单状态
    @Column(name = "order_id")
    public String orderId;
    @Column(name = "goodsId")
    public int goodsId;
    @Column(name = "payStatus")
    public int pay_status;  //支付状态
    @Column(name = "shipStatus")
    public int ship_status;  //配送状态
    @Column(name = "goods_amount")
    public double goods_amount;
    @Column(name = "shipping_amount")
    public double shipping_amount;   //邮费
    @Column(name = "order_amount")
    public double order_amount;   //订单总额
    @Column(name = "paymoney")
    public double paymoney;   //已支付
    @Column(name = "goods_num")
    public int goods_num;  //商品数量
    @Column(name = "create_time")
    public long create_time;  //创建时间
    @Column(name = "shipping_area")
    public String shipping_area; //配送区域
    @Column(name = "ship_name")
    public String ship_name;  //收货人姓名
    @Column(name = "ship_addr")
    public String ship_addr;  //收获地址
    @Column(name = "ship_zip")
    public String ship_zip;    //邮编
    @Column(name = "ship_email")
    public String ship_email;  //邮箱
    @Column(name = "ship_tel")
    public String ship_tel;  //办公电话
    @Column(name = "ship_mobile")
    public String ship_mobile;  //手机
    @Column(name = "ship_day")
    public String ship_day;    //送货日期
    @Column(name = "ship_time")
    public String ship_time;   //送货时间段
    @Column(name = "remark")
    public String remark;  //备注
    @Column(name = "goods")
    public String goods;
    @Column(name = "payment_id")
    public int payment_id;   //支付方式id
    @Column(name = "payment_name")
    public String payment_name;  //支付方式
    @Column(name = "payment_type")
    public String payment_type; //值为:online 表示在线支付
    @Column(name = "shipping_id")
    public int shipping_id; //有效值 0 :商家配送
    @Column(name = "shipping_type")
    public String shipping_type; //"商家配送时该值为 dlytype 的 id 值"
    @Column(name = "weight")
    public double weight;
    @Column(name = "discount")
    public double discount;  //优惠
    @Column(name = "gainedpoint")
    public int gainedpoint;  //获得积分
    @Column(name = "consumepoint")
    public int consumepoint; //使用的积分
    @Column(name = "complete_time")
    public long complete_time; //完成时间
    /**
     * An array rather than a list, so its length is fixed once assigned; it stays null until
     * something assigns it, so readers must check for null before looping.
     */
    @Column(name = "orderItemsVOList")
    public ORDER_GOODS_LIST[] orderItemsVOList; //商品列表
    @Column(name = "is_protect")
    public int is_protect;     //代收货款状态 0=未下单 1=已下单
    @Column(name = "protect_price")
    public double protect_price; //代收货款金额
    @Column(name = "imported")
    public int imported;        //拉取新订单状态  0=未处理 -1=已经处理
    @Column(name = "pimported")
    public int pimported;           //open_api 拉取单据处理状态 0=未处理 -1=已经处理
    @Column(name = "disabled")
    public int disabled;         //订单是否作废标识


    /**
     * Declared explicitly so a public no-argument constructor exists even if other constructors
     * are added; the super call runs the Model base's setup first.
     */
    public ORDER() {
        super();
    }

}
