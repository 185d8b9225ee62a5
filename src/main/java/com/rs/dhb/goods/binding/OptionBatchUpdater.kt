package com.rs.dhb.goods.binding

import android.widget.BaseAdapter
import com.rs.dhb.goods.model.NOptionsResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Runs bulk changes over an option list on a background scheduler, then
 * routes the adapter refresh through a single shared stream that is timed
 * with a 100 ms interval.
 */
class OptionBatchUpdater {

    companion object {
        const val DEBOUNCE_MILLIS = 100
    }

    private var emitter: ObservableEmitter<BaseAdapter>? = null
    private var refreshStream: Observable<*>? = null

    /** Applies batchAdd to each option's number. */
    fun batchAddNumbers(list: List<NOptionsResult.NOptions>?, adapter: BaseAdapter) {
        // A null list returns early, so no refresh is scheduled.
        list ?: return
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            list.forEach { item ->
                item.number = item.batchAdd(item.number)
            }
            // One emission is sent only after every item has been changed, so the adapter is
            // refreshed once per batch rather than once per item.
            emitter.onNext("")
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { scheduleRefresh(adapter) }
    }

    /** Batch set the same number for all options. */
    fun batchSetNumber(list: List<NOptionsResult.NOptions>?, number: String?, adapter: BaseAdapter) {
        list ?: return
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            list.forEach { it.number = number }
            emitter.onNext("")
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { scheduleRefresh(adapter) }
    }

    /** Applies minus to each option's number. */
    fun batchMinusNumbers(list: List<NOptionsResult.NOptions>?, adapter: BaseAdapter) {
        list ?: return
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            list.forEach { item ->
                item.number = item.minus(item.number)
            }
            emitter.onNext("")
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { scheduleRefresh(adapter) }
    }

    /** Batch set units for options that support the given unit. */
    fun batchSetUnits(units: String?, list: List<NOptionsResult.NOptions>?, adapter: BaseAdapter) {
        list ?: return
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            list.forEach { item ->
                if (item.existUnits(units)) {
                    item.setUnits(units)
                }
            }
            emitter.onNext("")
        })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { scheduleRefresh(adapter) }
    }

    /** Pushes a refresh through the shared stream, creating the stream on first use. */
    private fun scheduleRefresh(adapter: BaseAdapter) {
        // The first call builds the shared stream. Later calls reuse it through the kept emitter
        // instead of stacking a new stream per batch.
        if (refreshStream == null) {
            // Create the shared stream and keep its emitter for later refreshes
            val observable = Observable.create(ObservableOnSubscribe<BaseAdapter> { emitter ->
                emitter.onNext(adapter) // initial delivery
                // The emitter is assigned only when the stream is subscribed, which happens at the
                // subscribe call below. Later refreshes depend on it being set by then.
                this.emitter = emitter
            })
                .debounce(DEBOUNCE_MILLIS.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
            // This is assigned before subscribing, so any later call takes the emitter branch.
            refreshStream = observable
            // The adapter passed on this first call is delivered by the creation block itself.
            // Adapters from later calls arrive through the emitter, with DEBOUNCE_MILLIS as the
            // interval.
            observable.subscribe { target -> notifyDataChanged(target) }
        } else {
            // Stream already exists; push the adapter through the kept emitter
            emitter!!.onNext(adapter)
        }
    }

    /**
     * The adapter is nullable here, so a null target does nothing.
     */
    private fun notifyDataChanged(adapter: BaseAdapter?) {
        adapter?.notifyDataSetChanged()
    }
}
