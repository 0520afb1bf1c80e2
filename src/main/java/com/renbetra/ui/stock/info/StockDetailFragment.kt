package com.renbetra.ui.stock.info

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import com.renbetra.databinding.FragmentStockDetailBinding
import com.renbetra.model.data.ChartDataItem
import com.renbetra.model.data.TechIndicator
import com.renbetra.util.ext.pxToDp

@SuppressLint("SetJavaScriptEnabled")
abstract class StockDetailFragment : BaseFragment<StockDetailViewModel>() {

    override fun getScreenTitle(requireContext: Context): String? = viewModel.stockSymbol


    /**
     * Invoking it only calls notifyDataSetChanged on the given fragment's hotPredictionsAdapter,
     * which rebinds every row.
     */
    class HotPredictionSymbolsRequest(private val fragment: StockDetailFragment) {
        operator fun invoke() {
            fragment.hotPredictionsAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Stops ancestors from intercepting the rest of this gesture, so an enclosing scroller cannot
     * take it from v. Returning false still lets v handle the event itself.
     */
    object DisallowInterceptTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

    }

    object DisallowInterceptTouchListenerB : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

    }



    /**
     * Orders items by startDateTime ascending. compareValues sorts a null startDateTime before any
     * value.
     */
    class ChartStartDateComparatorC : Comparator<ChartDataItem> {
        override fun compare(item1: ChartDataItem, item2: ChartDataItem) = compareValues(item1.startDateTime, item2.startDateTime)
    }


    class ChartStartDateComparator : Comparator<ChartDataItem> {
        override fun compare(item1: ChartDataItem, item2: ChartDataItem) = compareValues(item1.startDateTime, item2.startDateTime)
    }

    class ChartStartDateComparatorB : Comparator<ChartDataItem> {
        override fun compare(item1: ChartDataItem, item2: ChartDataItem) = compareValues(item1.startDateTime, item2.startDateTime)
    }


    inner class TechIndicatorSelectedListener(private val binding: FragmentStockDetailBinding, private val techIndicators: ArrayList<TechIndicator>, private val fragment: StockDetailFragment) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            // The chart manager is disabled and the tech chart hidden before the new indicator is
            // applied and refreshed.
            chartManager.setEnabled(false)
            binding.techChartSurface.visibility = View.GONE

            var vParams = binding.candlestickChartSurface.layoutParams
            vParams.height = requireContext().pxToDp(230f)

            // position indexes techIndicators directly, so the list must match the spinner
            // adapter's order.
            setTechIndicator(techIndicators[position])
            refreshTechIndicator()

        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}

    }
}
