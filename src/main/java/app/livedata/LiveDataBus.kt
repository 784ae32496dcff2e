/*
 * Provides process-wide named LiveData channels for passing values between components. getChannel
 * creates a BusLiveData for a key on first request and returns that same channel afterwards.
 * BusLiveData changes observe so that a new observer starts from the channel's current version
 * instead of receiving the last value already set. The version sync reaches into LiveData's
 * private fields by reflection.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

class LiveDataBus {
    // 用于存放所有livedata的容器
    private val liveDataMap = HashMap<String, BusLiveData<*>>()

    class BusLiveData<T> : MutableLiveData<T>() {
        /**
         * 将新注册观察者的 mLastVersion 同步为 LiveData 的 mVersion，使其不会收到注册前发送的数据。
         */
        private fun syncVersion(observer: Observer<in T>) {
            try {
                val liveDataClass = LiveData::class.java

                val mObserversField: Field = liveDataClass.getDeclaredField("mObservers")
                mObserversField.isAccessible = true
                // 获取到这个成员变量的对象
                val mObserversObject: Any = mObserversField.get(this)
                // 我们可以得到mObservers这个Map对象，那么get()方法就可以取出ObserverWrapper
                // 在Android Sdk中 mObservers 类中get(key) 将传入的key 包装成Entry。
                val mObserversClass: Class<*> = mObserversObject.javaClass
                // 在mObservers类中寻找get方法名字为get的方法
                val map = mObserversClass.getDeclaredMethod("get", Any::class.java)
                // 设置get方法可访问
                map.isAccessible = true

                var observerWrapper: Any? = null
                // 调用此方法， 传入订阅者observer返回一个Entry 内包含observer 以及 observerWrapper
                val objectWrapperEntry: Any? = map.invoke(mObserversObject, observer)
                if (objectWrapperEntry != null && objectWrapperEntry is Map.Entry<*, *>) {
                    // 得到observerWrapper
                    observerWrapper = objectWrapperEntry.value
                }
                if (observerWrapper == null) {
                    // This exception is not among the ones caught below, so it propagates out of
                    // observe.
                    throw NullPointerException("observerWrapper is null")
                }

                // ObserverWrapper的父类 拿到同步 mVersion 的field
                val wrapperSuperClazz: Class<*> = observerWrapper.javaClass.superclass
                // 获取 mLastVersion 的反射对象
                val mLastVersionField: Field = wrapperSuperClazz.getDeclaredField("mLastVersion")
                mLastVersionField.isAccessible = true
                // 获取 mVersion 的反射对象
                val mVersionField: Field = liveDataClass.getDeclaredField("mVersion")
                mVersionField.isAccessible = true
                // 获取 LiveData 中的mVersion
                val mVersionValue: Any = mVersionField.get(this)
                // 同步 ObserverWrapper 中的 mLastVersion
                mLastVersionField.set(observerWrapper, mVersionValue)

            } catch (e: NoSuchFieldException) {
                // If reflection fails, the observer keeps its default version and may receive the
                // value set before it subscribed.
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // super.observe must run first because it puts the wrapper into mObservers, which
            // syncVersion then looks up.
            super.observe(owner, observer)
            syncVersion(observer)
        }
    }

    /**
     * 获取channel
     *
     * @param key      订阅的key
     * @return 返回消息通道
     */
    @Synchronized
    fun <T> getChannel(key: String, c: Class<T>?): BusLiveData<T> {

        // Runs under the instance lock, so concurrent callers asking for a new key get one shared
        // channel. The cast below is unchecked, so every user of a key must agree on T.
        if (!liveDataMap.containsKey(key)) {
            liveDataMap[key] = BusLiveData<T>()
        }
        return liveDataMap[key] as BusLiveData<T>
    }

    companion object {
        /**
         * One eagerly created instance is shared by the whole process.
         */
        val instance = LiveDataBus()
    }
}
