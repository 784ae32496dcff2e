/*
 * Turns a search response into a flat, multi-type row list for a RecyclerView and binds each row
 * type to its data-binding layout. buildItems lays out a station section and then a line section,
 * each capped at three rows unless that section is expanded, and setList publishes the result.
 * updateResponse and toggleExpand are the calls that change the list. They share response,
 * expanded and expandType, so a toggle rebuilds from the last response passed in. convert reads
 * keyword when it binds a row, so updateKeyword affects rows bound after it.
 */
package app.busline.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.xixianbus.busline.R
import com.fenvolin.xixianbus.busline.model.SearchHistory
import com.fenvolin.xixianbus.busline.model.SearchResponse
import com.fenvolin.xixianbus.busline.model.SearchResultItem
import com.fenvolin.xixianbus.busline.model.SearchedLine
import com.fenvolin.xixianbus.busline.model.SearchedStation
import app.busline.databinding.StationRowBinding
import app.busline.databinding.LineNameItemBinding
import app.busline.databinding.StationNameItemBinding
import app.busline.databinding.LabelItemBinding

class SearchResultAdapter :
    BaseMultiItemQuickAdapter<SearchResultItem, BaseDataBindingHolder<ViewDataBinding>>(null) {
    /**
     * Type 1 is the station header and 2 the line header, 3 and 4 plain station and line rows, 5 a
     * divider, 6 and 7 the station and line fold rows, and 8 a history entry; types 9 and 10 only
     * get a layout and have no binding step in convert.
     */
    init {
        addItemType(2, R.layout.bustrip_item_search_result_label)
        addItemType(1, R.layout.bustrip_item_search_result_label)
        addItemType(4, R.layout.bustrip_item_search_result)
        addItemType(3, R.layout.bustrip_item_search_result)
        addItemType(5, R.layout.bustrip_item_divider)
        addItemType(6, R.layout.bustrip_item_search_fold)
        addItemType(7, R.layout.bustrip_item_search_fold)
        addItemType(8, R.layout.bustrip_item_search_history_result)
        addItemType(9, R.layout.bustrip_item_clear_history)
        addItemType(10, R.layout.bustrip_item_search_history_label)
    }

    /**
     * Holds the last response given to updateResponse; toggleExpand rebuilds the list from it.
     */
    var response: SearchResponse? = null
    /**
     * Holds 6 or 7 while the station or line section is expanded, and null while collapsed.
     */
    var expandType: Int? = null
    var expanded = false
    /**
     * Sets the most rows a section shows while collapsed, with the fold row counted.
     */
    val collapsedCount = 3
    var keyword: String? = null

    override fun convert(
        helper: BaseDataBindingHolder<ViewDataBinding>,
        item: SearchResultItem
    ) {
        // Each branch casts the binding to the class generated for that type's layout, so a layout
        // that does not match its type throws ClassCastException.
        when (helper.itemViewType) {
            2, 1 -> {
                val labelBinding = helper.dataBinding as LabelItemBinding
                labelBinding.iconView.setImageResource(
                    if (helper.itemViewType == 2) R.drawable.bustrip_icon_search_line
                    else R.drawable.bustrip_icon_search_station
                )
                // Header text and icon both follow the view type: 2 gives the line label and 1 the
                // station label.
                labelBinding.labelView.text = if (helper.itemViewType == 2) "线路"
                else "站点"
            }
            4, 3 -> {
                val nameBinding = helper.dataBinding as StationNameItemBinding
                if (helper.itemViewType == 4) {
                    val line = item.data as SearchedLine?
                    nameBinding.nameView.text =
                        buildHighlight("${line?.lineNum}--往${line?.endStation}方向")
                } else {
                    val station = item.data as SearchedStation?
                    nameBinding.nameView.text =
                        buildHighlight(station?.stationName ?: "")
                }

            }
            6 -> {
                val station = item.data as SearchedStation?
                val binding = helper.dataBinding as StationRowBinding
                binding.tvName.text = buildHighlight(station?.stationName ?: "")
                // let runs only when expandType is non-null and then returns Unit, so the run
                // block covers just the collapsed case, where the row offers to show more; with 6
                // it offers to collapse.
                expandType?.let {
                    if (it == 6) {
                        binding.tvMore.text = "收起"
                        binding.arrowIcon.setImageResource(R.drawable.icon_search_arrow_top)

                    }
                } ?: kotlin.run {
                    binding.tvMore.text = "查看更多站点"
                    binding.arrowIcon.setImageResource(R.drawable.icon_search_more)

                }
            }
            7 -> {
                val line = item.data as SearchedLine?
                val binding = helper.dataBinding as StationRowBinding
                binding.tvName.text = buildHighlight("${line?.lineNum}--往${line?.endStation}方向")
                expandType?.let {
                    if (it == 7) {
                        binding.tvMore.text = "收起"
                        binding.arrowIcon.setImageResource(R.drawable.icon_search_arrow_top)

                    }
                } ?: kotlin.run {
                    binding.tvMore.text = "查看更多线路"
                    binding.arrowIcon.setImageResource(R.drawable.icon_search_more)

                }
            }
            8 -> {
                // History rows show only the stored keyword.
                val binding = helper.dataBinding as LineNameItemBinding
                binding.titleView.text = (item.data as SearchHistory?)?.keyWord
            }
        }
    }

    /**
     * Colours only the first match of keyword with the theme colour; for example, text "K12 east"
     * with keyword "12" gives start 1 and end 3. Null or empty text returns an empty span, and an
     * empty keyword or no match returns the text unstyled.
     */
    fun buildHighlight(text: String?): SpannableString {
        if (text.isNullOrEmpty()) {
            return SpannableString("")
        }
        return SpannableString(text).apply {
            if (keyword.isNullOrEmpty()) {
                return@apply
            }
            val start = text.indexOf(keyword!!)
            if (start < 0) {
                return@apply
            }
            val end = start + keyword!!.length
            setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.theme)),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
    }

    fun updateKeyword(keyword: String?) {
        this.keyword = keyword
    }


    /**
     * Works as a switch: when expanded, it drops back to the collapsed list of the stored
     * response; otherwise it shows only the section named by type, in full.
     */
    fun toggleExpand(type: Int?) {
        if (expanded) {
            expandType = null
            updateResponse(response, false)
        } else {
            setList(buildItems(response, type))
            expandType = type
            expanded = true
        }
    }

    /**
     * Always builds the collapsed layout, since buildItems gets no expandType; isExpand only sets
     * the flag that toggleExpand checks.
     */
    fun updateResponse(data: SearchResponse?, isExpand: Boolean) {
        expanded = isExpand
        this.response = data
        setList(buildItems(data))

    }

    fun buildItems(data: SearchResponse?, expandType: Int? = null): MutableList<SearchResultItem> =
        mutableListOf<SearchResultItem>().apply {
            // A section is added only if its list is non-empty and either nothing is expanded or
            // it is the expanded one, so expanding stations hides lines and the reverse.
            data?.searchedStationList?.takeIf { it.isNotEmpty() && (expandType == 6 || expandType == null) }
                ?.let {
                    add(SearchResultItem(1))
                    // With 5 stations collapsed, count is 3, giving two type-3 rows and one type-6
                    // fold row; expanded with type 6, it gives four type-3 rows and one fold row.
                    val count = if (expandType == 6) it.size else collapsedCount.coerceAtMost(it.size)
                    // the last shown entry becomes the fold row
                    val shown = it.subList(0, count)
                    shown.forEachIndexed { index, station ->
                        if (index != shown.lastIndex) {
                            add(SearchResultItem(3, station))
                        } else {
                            add(SearchResultItem(6, station))
                        }
                    }
                    // The divider separates stations from lines; the line section gets none after
                    // it.
                    add(SearchResultItem(5))
                }
            data?.searchedLineList?.takeIf { it.isNotEmpty() && (expandType == 7 || expandType == null) }?.let {
                add(SearchResultItem(2))
                // Lines are capped the same way: 2 lines collapsed give one type-4 row and one
                // type-7 fold row.
                val count = if (expandType == 7)
                    it.size
                else
                    collapsedCount.coerceAtMost(it.size)
                val shown = it.subList(0, count)
                shown.forEachIndexed { index, line ->
                    if (index != shown.lastIndex)
                        add(SearchResultItem(4, line))
                    else
                        add(SearchResultItem(7, line))
                }
            }
        }

}
