/*
 * Converts between JSON objects and NewBusRealDataRes. It reads key lineDetailDto as a list of
 * ForecastBus and lineBusDtoList as a list of BusLive, using two delegate list adapters. fromJson
 * records in a bit mask which keys appeared, then passes the values and the mask to a constructor
 * found by reflection, so absent keys take the class's own defaults. That constructor is cached in
 * a shared field after first use. toJson writes both keys every time, in the same order.
 */
package com.fenvolin.xixianbus.busline.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects

class NewBusRealDataResJsonAdapter(moshi: Moshi) : JsonAdapter<NewBusRealDataRes>() {
	/**
	 * The index order here sets what selectName returns: 0 for lineDetailDto, 1 for
	 * lineBusDtoList.
	 */
	private val options = JsonReader.Options.of("lineDetailDto", "lineBusDtoList")

	private val nullableListOfForecastBusAdapter: JsonAdapter<List<ForecastBus>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ForecastBus::class.java), emptySet(), "lineDetailDto")
	private val nullableListOfBusLiveAdapter: JsonAdapter<List<BusLive>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BusLive::class.java), emptySet(), "lineBusDtoList")

	@Volatile
	private var constructorRef:Constructor<NewBusRealDataRes>? = null

	override fun toString(): String {
		// Capacity 39 is exactly the length of the finished text: 21 + 17 + 1.
		return StringBuilder(39).append("GeneratedJsonAdapter(").append("NewBusRealDataRes").append(')').toString()
	}

	@Throws(IOException::class)
	override fun fromJson(reader:JsonReader):NewBusRealDataRes {
		// Every bit starts set, meaning "use the default", and reading a key clears its bit.
		// Example: with only lineBusDtoList present, mask0 becomes -1 and 0xfffffffd = -3, so bit
		// 0 stays set and lineDetailDto gets its default.
		var mask0=-1
		var lineDetailDto:List<ForecastBus>? = null
		var lineBusDtoList:List<BusLive>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					lineDetailDto = nullableListOfForecastBusAdapter.fromJson(reader)
					mask0 =mask0 and 0xfffffffeL.toInt()
					}
				1 -> {
					lineBusDtoList = nullableListOfBusLiveAdapter.fromJson(reader)
					mask0 =mask0 and 0xfffffffdL.toInt()
					}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// The value must be skipped as well, or the reader would still sit on it and
					// the next hasNext or selectName would misread.
					reader.skipValue()
					}
			}
		}
		reader.endObject()

		// The synthetic defaults constructor fills in the properties whose bits are still set in mask0
		var constructorRef = this.constructorRef
		if (constructorRef == null) {
			// The parameter types must match the class's properties in order, followed by the mask
			// and the marker; any mismatch makes this lookup throw.
			constructorRef =  NewBusRealDataRes::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
			this.constructorRef = constructorRef
		}
		// A key present with JSON null passes null and clears its bit, so null is kept rather than
		// the default.
		val instance:NewBusRealDataRes = constructorRef.newInstance(lineDetailDto, lineBusDtoList, mask0, null)
			return instance
	}

	@Throws(IOException::class)
	override fun toJson(writer:JsonWriter, value:NewBusRealDataRes?) {
		// A null value fails here with a NullPointerException.
		Objects.requireNonNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
		writer.beginObject()
		writer.name("lineDetailDto")
		nullableListOfForecastBusAdapter.toJson(writer, value!!.lineDetailDto)
		writer.name("lineBusDtoList")
		nullableListOfBusLiveAdapter.toJson(writer, value.lineBusDtoList)
		writer.endObject()
	}
}
