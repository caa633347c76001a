/*
 * Looks up resources by name under the package that SystemInfoTool reports for the application
 * context. It returns drawables, inflated layouts or numeric ids. One instance, made on the first
 * getInstance call, holds the Resources and LayoutInflater that every lookup reuses.
 * Resources.getIdentifier yields 0 for an unknown name. The id getters pass that 0 back, while
 * getDrawable and getLayout turn it into null.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.chuanglan.shanyan_sdk.tool.SystemInfoTool;

public class LcmResource {

    // 资源类型
    private static final String TYPE_DRAWABLE = "drawable";
    private static final String TYPE_LAYOUT = "layout";
    private static final String TYPE_ID = "id";

    private Context appContext = null;
    private Resources resources;
    private LayoutInflater inflater;

    private static volatile LcmResource instance;

    private int defaultValue = 0;

    /**
     * Keeping the application context means the singleton does not hold the caller's Activity. A
     * null context leaves appContext null, so getResources throws, and getInstance catches that.
     */
    private LcmResource(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        resources = appContext.getResources();
        inflater = LayoutInflater.from(appContext);

    }

    /**
     * Only the first successful call uses its context; later calls return the same instance. After
     * a failed construction it returns null, and the next call tries again.
     */
    public static LcmResource getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LcmResource(context);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("ExceptionFenroNiaTask","LCMResource  Exception_e=",e);
            }

        }
        return instance;
    }

    public Drawable getDrawable(String name) {
        Drawable result = null;
        if (resources != null) {
            int drawableId = resources.getIdentifier(name, TYPE_DRAWABLE,
                    SystemInfoTool.getInstance().getPackageName(appContext));
            // Returning early avoids asking for id 0, which would throw
            // Resources.NotFoundException.
            if (drawableId == 0) {
                return null;
            }
            result = resources.getDrawable(drawableId);
        }
        return result;
    }

    public View getLayout(String name) {
        View result = null;
        if (resources != null) {
            int layoutId = resources.getIdentifier(name, TYPE_LAYOUT,
                   SystemInfoTool.getInstance().getPackageName(appContext));
            // Inflates with a null parent, so the layout root's layout params are not applied.
            if (inflater != null && layoutId != 0) {
                result = inflater.inflate(layoutId, null);
            }
        }
        return result;
    }

    /**
     * Returns 0 both for an unknown name and when resources is null.
     */
    public int getLayoutId(String name) {
        int result = defaultValue;
        if (resources != null) {
            result = resources.getIdentifier(name, TYPE_LAYOUT, SystemInfoTool
                    .getInstance().getPackageName(appContext));
        }
        return result;
    }

    public int getAnimId(String name) {
        int result = defaultValue;
        // Any exception in the lookup is printed and 0 is returned, so callers treat 0 as not
        // found.
        try {
            if (resources != null) {
                result = resources.getIdentifier(name, "anim",SystemInfoTool.getInstance().getPackageName(appContext));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

    }

    public int getId(String name) {
        int result = defaultValue;
        if (resources != null) {
            result = resources.getIdentifier(name, TYPE_ID, SystemInfoTool.getInstance()
                    .getPackageName(appContext));
        }
        return result;
    }

}
