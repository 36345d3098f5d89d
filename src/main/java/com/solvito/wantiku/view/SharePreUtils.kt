/*
 * Reads and writes values in the private preferences file WanTiKuSp of the ExamApplication
 * instance, exposing only the IsSelectBannerAd flag. put and get choose the typed editor or getter
 * from the runtime type of the value or default, and writes go through SharedPreferencesCompat,
 * which prefers apply and falls back to commit.
 */
package com.solvito.wantiku.view

import android.content.Context
import android.content.SharedPreferences
import com.solvito.newer.tiku.ExamApplication
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object SharePreUtils {
    private const val FILE_NAME = "WanTiKuSp"

    private fun put(name: String, value: Any?) {
        val editor: SharedPreferences.Editor = ExamApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        // Types without a typed putter are stored as strings; a null value becomes the text
        // "null".
        when (value) {
            is String -> editor.putString(name, value)
            is Int -> editor.putInt(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is Float -> editor.putFloat(name, value)
            is Long -> editor.putLong(name, value)
            else -> editor.putString(name, value.toString())
        }
        SharedPreferencesCompat.apply(editor)
    }

    private fun get(name: String, defaultVal: Any?): Any? {
        val sp: SharedPreferences = ExamApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // The default decides the getter, so a Boolean default reads with getBoolean; a default of
        // any other type returns null.
        return when (defaultVal) {
            is String -> sp.getString(name, defaultVal)
            is Int -> sp.getInt(name, defaultVal)
            is Boolean -> sp.getBoolean(name, defaultVal)
            is Float -> sp.getFloat(name, defaultVal)
            is Long -> sp.getLong(name, defaultVal)
            else -> null
        }
    }


    fun putIsSelectBannerAd(bIsSelectBanner: Boolean) {
        put("IsSelectBannerAd", bIsSelectBanner)
    }

    fun getIsSelectBannerAd(defVal: Boolean): Boolean {
        // The cast holds because a Boolean default always selects getBoolean.
        return get("IsSelectBannerAd", defVal) as Boolean
    }


    //SharedPreferences的编辑类
    private object SharedPreferencesCompat {
        /**
         * Looked up once, when the object is first used.
         */
        private val sApplyMethod = findApplyMethod()

        /**
         * 反射查找apply的方法
         */
        fun findApplyMethod(): Method? {
            try {
                return SharedPreferences.Editor::class.java.getMethod("apply")
            } catch (ignored: NoSuchMethodException) {
            }
            return null
        }

        /**
         * 如果找到就使用apply提交，没有找到就使用commit
         */
        fun apply(editor: SharedPreferences.Editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor)
                    return
                }
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
            }
            // Reached when apply was not found or its invocation threw; commit writes
            // synchronously.
            editor.commit()
        }

    }


}
