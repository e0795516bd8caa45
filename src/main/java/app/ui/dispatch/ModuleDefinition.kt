/*
 * Dispatches on kind to one of many unrelated two-argument operations, so callers must pass
 * arguments whose types match the branch they select. Kinds 0 to 2 forward to helper calls, and 3
 * to 11 are folding steps over coroutine context elements. Kinds 12 and 13 look up serializers for
 * a class and its type arguments. Kinds 14 onward are factories that pull dependencies from a
 * ViewModelScope and build repositories, services or the database. Every branch casts its
 * arguments, so a mismatched pair fails with a cast exception rather than returning null.
 */
package app.ui.dispatch

import android.app.ActivityManager
import android.content.Context
import android.hardware.SensorManager
import android.hardware.camera2.CameraManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.storage.StorageManager
import com.inmobi.media.Bc
import com.inmobi.media.gi_2
import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import database.DatabaseSetup
import di.scope.ViewModelScope
import kotlinx.coroutines.ThreadContextElement
import org.json.JSONObject
import repository.CameraRepository
import repository.ContextRepository
import repository.DeviceInfoRepository
import repository.RecordRepository
import app.jobs.ResultRepository
import repository.SensorRepository
import repository.SystemRepository
import repository.WifiRepository
import serializers.TypeArgumentProvider
import serialmodules.SerialModules
import serialwrappers.SerializerWrappers
import services.InfoService
import services.SessionService
import services.StateService
import sources.AppSource
import sources.DeviceSource
import sources.SystemSource
import storage.DatabaseBuilders
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class ModuleDefinition(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val module = SerialModules.EMPTY
        return when (kind) {
            0 ->
                Bc.a(p1 as Bundle?, p2 as String?)
            1 ->
                gi_2.a(p1 as String?, p2 as Map<*, *>?)
            2 ->
                TimeoutConfigurations.a(p1 as JSONObject?, p2 as Int)
            3 ->
                p1 as Boolean
            4 ->
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            5 ->
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            6 -> {
                val str = p1 as String
                val element = p2 as CoroutineContext.Element
                // Joins element descriptions with ", ": starting from "" and adding A then B
                // yields "A" and then "A, B", so no leading separator appears.
                if (str.isEmpty()) element.toString() else { "$str, $element" }
            }
            7 -> {
                // Adds the element to the accumulated context, keeping the interceptor outermost
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing the element's key first means a repeated key is replaced rather than
                // duplicated. If nothing else is left, the element alone is the result.
                val removed = acc.minusKey(element.key)
                if (removed !== EmptyCoroutineContext) {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        result = hl.b_2(element, removed)
                    } else {
                        // The interceptor is pulled out of the remainder so it can be recombined
                        // after the element and the other entries. When nothing else remains, only
                        // the interceptor and the element are combined through hl.b_2.
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            result = hl.b_2(interceptor, result)
                        } else {
                            result = hl.b_2(interceptor, hl.b_2(element, left))
                        }
                    }
                }
                result
            }
            // Counts every element, whatever it is.
            8 ->
                (p1 as Int) + 1
            9 -> {
                val element = p2 as CoroutineContext.Element?
                var runningFold = p1
                if (element is ThreadContextElement<*>) {
                    // Counts only ThreadContextElements. From 0, the first one is kept as the
                    // value itself. A later one turns that non-Int value into 2, because a non-Int
                    // falls back to a count of 1: for example 0, then element X, then element Y
                    // gives X and then 2. Other elements leave the value unchanged.
                    val count = p1 as? Int ?: 1
                    runningFold = if (count == 0) element else count + 1
                }
                runningFold
            }
            10 -> {
                val u = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element?
                when {
                    // Keeps the first ThreadContextElement found: once p1 is non-null it is
                    // returned unchanged, so later elements never displace it.
                    u != null -> u
                    element is ThreadContextElement<*> -> element
                    else -> null
                }
            }
            11 -> {
                val x = p1 as jm.x_2
                val element = p2 as CoroutineContext.Element?
                if (element is ThreadContextElement<*>) {
                    // The index is read before it is advanced, so the value returned by
                    // updateThreadContext and its element land in the same slot of b and c. Both
                    // arrays must have room for every ThreadContextElement in the context, or the
                    // write throws.
                    val u = element.updateThreadContext(x.a)
                    val index = x.d
                    x.b[index] = u
                    x.d = index + 1
                    x.c[index] = element
                }
                x
            }
            12 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                // Resolves serializers for the type arguments against the empty module, and the
                // non-null assertion throws if that lookup returns null. Kind 13 differs only in
                // the provider flag and in wrapping a non-null result.
                val serializers = com.bumptech.glide.d_2.y(module, types, true)!!
                com.bumptech.glide.d_2.r(clazz, serializers, TypeArgumentProvider(types, 0))
            }
            13 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                val serializers = com.bumptech.glide.d_2.y(module, types, true)!!
                val serializer = com.bumptech.glide.d_2.r(clazz, serializers, TypeArgumentProvider(types, 1))
                // A null lookup passes through as null instead of being wrapped.
                if (serializer != null) SerializerWrappers.wrapIfNeeded(serializer) else null
            }
            14 -> {
                val scope = p1 as ViewModelScope
                // Factory branches ignore p2 and resolve each dependency from the scope by class,
                // with null for the other two arguments. A null result fails the cast to the
                // expected type.
                RecordRepository(scope.get(null, null, PhoneDocDataBase::class) as PhoneDocDataBase)
            }
            15 -> {
                val scope = p1 as ViewModelScope
                ResultRepository(scope.get(null, null, PhoneDocDataBase::class) as PhoneDocDataBase)
            }
            16 -> {
                val scope = p1 as ViewModelScope
                StateService(scope.get(null, null, Context::class) as Context)
            }
            17 -> {
                val scope = p1 as ViewModelScope
                DeviceSource(scope.get(null, null, Context::class) as Context)
            }
            18 -> {
                val scope = p1 as ViewModelScope
                SystemSource(scope.get(null, null, Context::class) as Context)
            }
            19 -> {
                val scope = p1 as ViewModelScope
                AppSource(scope.get(null, null, Context::class) as Context)
            }
            20 -> {
                val scope = p1 as ViewModelScope
                InfoService(scope.get(null, null, Context::class) as Context)
            }
            21 -> {
                val scope = p1 as ViewModelScope
                ContextRepository(scope.get(null, null, Context::class) as Context)
            }
            22 -> {
                val scope = p1 as ViewModelScope
                SensorRepository(
                    scope.get(null, null, Context::class) as Context,
                    scope.get(null, null, SensorManager::class) as SensorManager
                )
            }
            23 -> {
                val scope = p1 as ViewModelScope
                SystemRepository(scope.get(null, null, Context::class) as Context)
            }
            24 -> {
                val scope = p1 as ViewModelScope
                // Builds the database under the name "PHONE_DOCTOR", and the built instance is
                // cast to PhoneDocDataBase.
                val builder = DatabaseBuilders.databaseBuilder(
                    com.bumptech.glide.c_2.f(scope),
                    PhoneDocDataBase::class.java,
                    "PHONE_DOCTOR"
                )
                builder.a(DatabaseSetup.DEFAULT)
                builder.build() as PhoneDocDataBase
            }
            25 -> {
                val scope = p1 as ViewModelScope
                CameraRepository(scope.get(null, null, CameraManager::class) as CameraManager)
            }
            26 -> {
                val scope = p1 as ViewModelScope
                DeviceInfoRepository(
                    scope.get(null, null, Context::class) as Context,
                    scope.get(null, null, SensorManager::class) as SensorManager,
                    scope.get(null, null, ActivityManager::class) as ActivityManager,
                    scope.get(null, null, StorageManager::class) as StorageManager
                )
            }
            27 -> {
                val scope = p1 as ViewModelScope
                WifiRepository(scope.get(null, null, WifiManager::class) as WifiManager)
            }
            else -> {
                // The else branch serves kind 28 and any value outside the listed range, so an
                // unknown kind silently yields a SessionService.
                val scope = p1 as ViewModelScope
                SessionService(scope.get(null, null, Context::class) as Context)
            }
        }
    }
}
