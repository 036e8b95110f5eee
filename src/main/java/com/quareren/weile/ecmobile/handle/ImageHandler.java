/*
 * Android Handler that holds message codes for an image carousel (update image, keep silent, break
 * silent, page changed), a 3000 ms delay, a current item index and its fragment.
 */
package com.quareren.weile.ecmobile.handle;

import android.os.Handler;

import com.quareren.weile.ecmobile.fragment.A_SnacksIndexFragment;

import java.lang.ref.WeakReference;

public class ImageHandler extends Handler
{
    // 如果有其他的消息类型，可自行添加  
    public static final int  MSG_UPDATE_IMAGE   = 1;  
    
    public static final int  MSG_KEEP_SILENT    = 2;  
    
    protected static final int MSG_BREAK_SILENT = 3;  
    
    public static final long MSG_DELAY          = 3000; // 间隔时间  
    
    public static final int  MSG_PAGE_CHANGED   = 4;  //轮播到了哪一张图片  
    
    private int currentItem  = 0;  
    
    private String LOG_TAG;
    
    /**
     * The fragment is held only weakly, so queued messages for this handler do not keep it from
     * being garbage-collected.
     */
    private WeakReference<A_SnacksIndexFragment> weakReference;
    
    public ImageHandler(WeakReference<A_SnacksIndexFragment> wk)  
    {  
        weakReference = wk;  
    }  
}
