/*
 * Hands out a Comparator for GOODS chosen by an int flag. SALE, PRICE, STAR and TIME each map to a
 * private comparator that orders ascending by buy_count, price, point or create_time, and any
 * other flag falls back to the sales order. Each call returns a new instance with no state.
 */
package com.quareren.weile.ecmobile.utils;

import com.quareren.weile.ecmobile.protocol.GOODS;

import java.util.Comparator;

/**
 * 商品默认排序器
 */
public class ComparatorFactory {

	public static final int SALE = 0;
	public static final int PRICE = 1;
	public static final int STAR = 2;
	public static final int TIME=3;
	
	public static Comparator<GOODS> getComparator(int FLAG) {
		Comparator<GOODS> comparator;
		switch (FLAG)
		{
		case SALE:
			comparator = new Sale();
			break;
		case PRICE:
			comparator = new Price();
			break;
		case STAR:
			comparator = new Star();
			break;
		case TIME:
			comparator=new Time();
			break;
		default:
			comparator = new Sale();
			break;
		}
		return comparator;
	}
	
	//按销量升序排列
	private static class Sale implements Comparator<GOODS> {
		@Override
		public int compare(GOODS o1, GOODS o2) {
			// The difference is truncated to int, so its sign decides the order: buy counts 5 and
			// 3 give 2, which places o1 after o2.
			double l = o1.buy_count - o2.buy_count;
			return (int) ( l);
		}

	}
	
	//按时间升序排序
	private static class Time implements Comparator<GOODS> {
		@Override
		public int compare(GOODS o1, GOODS o2) {
			return Long.compare(o1.create_time, o2.create_time);
		}

	}

	//按价格升序排序
	private static class Price implements Comparator<GOODS> {
		@Override
		public int compare(GOODS o1, GOODS o2) {
			return Double.compare(o1.price, o2.price);
		}

	}

	//按评分升序排列
	private static class Star implements Comparator<GOODS> {
		@Override
		public int compare(GOODS o1, GOODS o2) {
			return Double.compare(o1.point, o2.point);
		}

	}
}
