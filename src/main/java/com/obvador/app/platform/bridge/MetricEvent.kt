/*
 * Pairs an analytics event with a parameter bag keyed by EventKey. String names become NamedEvent
 * instances, and every constructor ends in the one that takes an optional initial map. Putters
 * return this so calls can be chained.
 */
package com.obvador.app.platform.bridge

import java.io.Serializable

/**
 * 接口参数体
 */
class MetricEvent : ParamBag<EventKey, MetricEvent> {

    val metric: AnalyticsEvent

    constructor(metric: String) : this(AnalyticsEvent.NamedEvent(metric))
    constructor(
        metric: String, map: Map<EventKey, Serializable?>?
    ) : this(AnalyticsEvent.NamedEvent(metric), map)

    constructor(metric: AnalyticsEvent) : this(metric, null)

    constructor(metric: AnalyticsEvent, map: Map<EventKey, Serializable?>?) : super(map) {
        this.metric = metric
    }

    override fun putValue(key: EventKey, value: Serializable?): MetricEvent {
        put(key, value)
        return this
    }

    /**
     * 读取 value 项，必要时从字符串解析为 Double，解析失败返回 null
     */
    fun doubleValue(): Double? {
        val value = get(EventKey.Value)
        // A value that is not a Double is parsed from its string form, so a missing value yields
        // the text null, fails parsing and returns null.
        return if (value is Double) value else {
            try {
                value.toString().toDouble()
            } catch (e: NumberFormatException) {
                null
            }
        }
    }

    fun putByKey(key: String, value: Serializable?): MetricEvent {
        return putValue(EventKey.Named(key), value)
    }
}
