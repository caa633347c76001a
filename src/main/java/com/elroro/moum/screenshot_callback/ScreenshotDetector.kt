/*
 * Watches the MediaStore external images collection and passes the name or path of a screenshot
 * image to a callback. startListening registers a ContentObserver, and its handler runs on the
 * main looper. Each change with a non-null URI is queried, rows containing "screenshot" (any case)
 * are kept, and the last kept row goes to the callback. Below Android Q the match uses the DATA
 * column's full path; from Q on it uses DISPLAY_NAME or RELATIVE_PATH and reports the display
 * name. stopListening unregisters the observer and clears it, so startListening can register
 * again.
 */
package com.elroro.moum.screenshot_callback

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.RequiresApi

class ScreenshotDetector(context: Context, callback: (String)->Unit) {

    private val context: Context = context
    private val callback: (String)->Unit = callback

    /**
     * Non-null only between startListening and stopListening, and startListening uses it to avoid
     * registering a second observer.
     */
    private var observer: ContentObserver? = null

    private fun queryScreenshotsByData(uri: Uri): List<String> {
        val list = mutableListOf<String>()
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        context.contentResolver.query(
            uri,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(dataIndex)
                // The match ignores case, so a path such as "/Pictures/Screenshots/a.png" is kept.
                val match = path.contains("screenshot", true)
                if (!match) {
                    continue
                }
                list.add(path)
            }
        }
        return list
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun queryScreenshotsByRelativePath(uri: Uri): List<String> {
        val list = mutableListOf<String>()
        val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH)
        context.contentResolver.query(
            uri,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            val pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
            val nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val name = cursor.getString(nameIndex)
                val path = cursor.getString(pathIndex)
                // The Boolean `or` evaluates both sides, and either one is enough: a name
                // "IMG_1.png" in folder "Pictures/Screenshots/" matches.
                val match = name.contains("screenshot", true) or path.contains("screenshot", true)
                if (!match) {
                    continue
                }
                // Only the display name is reported, without its folder.
                list.add(name)
            }
        }
        return list
    }

    private fun queryScreenshots(uri: Uri): List<String> {
        var list: List<String>
        // Any exception from either query gives an empty list, so notifyScreenshot then skips the
        // callback.
        try {
            list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                queryScreenshotsByRelativePath(uri)
            } else {
                queryScreenshotsByData(uri)
            }
        } catch (e: Exception) {
            return listOf()
        }
        return list
    }

    private fun notifyScreenshot(uri: Uri) {
        val list = queryScreenshots(uri)
        if (list.isNotEmpty()) {
            // No sort order is passed to the query, so "last" is the last row in the provider's
            // default order.
            callback.invoke(list.last())
        }
    }

    private fun registerObserver(resolver: ContentResolver): ContentObserver {
        // Binding the handler to the main looper makes onChange, and so the callback, run on the
        // main thread.
        val handler = Handler(Looper.getMainLooper())
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // A change without a URI cannot be queried and is dropped.
                if (uri == null) {
                    return
                }
                notifyScreenshot(uri)
            }
        }
        // With notifyForDescendants set to true, changes to single item URIs under the collection
        // are delivered too.
        resolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        return observer
    }

    fun startListening() {
        // Repeated calls reuse the existing observer.
        if (observer == null) {
            observer = registerObserver(context.contentResolver)
        }
    }

    fun stopListening() {
        if (observer != null) {
            context.contentResolver.unregisterContentObserver(observer!!)
        }
        // Cleared even when nothing was registered, leaving the detector ready for another
        // startListening.
        observer = null
    }
}
