/*
 * Shows a list of trade order statuses in a RecyclerView, split into sections for new, partially
 * filled, filled and other orders, each led by an Int string-resource header. refreshItems
 * flattens these sections into items and puts each valid group order's child orders right after
 * it. getItemViewType classifies each entry by its runtime type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it in. Swipe-to-reveal is locked or unlocked per
 * order status, and each swipeable row tags its hidden buttons with the order number.
 */
package com.renbetra.ui.ordersManager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.model.tradeItData.Expiration
import com.renbetra.model.tradeItData.OrderAction
import com.renbetra.model.tradeItData.OrderStatus
import com.renbetra.model.tradeItData.PriceType
import com.renbetra.util.FieldReflection
import com.renbetra.util.OrderStatusUtils
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.show
import it.trade.android.sdk.model.orderstatus.TradeItOrderLegParcelable
import it.trade.android.sdk.model.orderstatus.TradeItOrderStatusParcelable
import it.trade.android.sdk.model.orderstatus.TradeItPriceInfoParcelable
import java.util.Locale

/**
 * The orders list is read both when items is rebuilt and, through findParentOrder, on every bind
 * of a plain order row.
 */
class OrdersAdapter(
    private val context: Context,
    private val orders: List<TradeItOrderStatusParcelable>,
    private val callback: OrderItemViewHolder.OrderClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The three constants tell apart header rows, plain order rows and group-order rows. Any
     * unmatched view type is inflated as a plain order row.
     */
    private val VIEW_TYPE_HEADER = 2
    private val VIEW_TYPE_ITEM = 1
    private val VIEW_TYPE_GROUP_ORDER = 3
    /**
     * Holds header string resource ids (Int) and order objects in one list. Adapter positions
     * index straight into it.
     */
    private var items: MutableList<Any> = mutableListOf()

    init {
        // Building items here makes getItemCount correct before the first layout pass.
        refreshItems()
    }

    // The price type is kept in a non-public "type" field, so it is read via reflection.
    private fun readPriceType(info: TradeItPriceInfoParcelable?): String {
        // A null price info becomes an empty string, which is then passed to PriceType.fromValue
        // like any other type.
        if (info == null) return ""
        return FieldReflection.Companion.findField(info::class.java, "type")
            .get(info) as String? ?: ""
    }

    /**
     * Sorts orders into status buckets and keeps input order inside each bucket. Sections always
     * come in the same order, and empty ones are left out. For example, [FILLED A, OPEN B, OPEN C]
     * becomes [open_orders_new, B, C, filled_orders, A].
     */
    private fun buildItemList(): MutableList<Any> {
        val newOrdersList = mutableListOf<TradeItOrderStatusParcelable>()
        val partiallyFilledOrdersList = mutableListOf<TradeItOrderStatusParcelable>()
        val filledOrdersList = mutableListOf<TradeItOrderStatusParcelable>()
        val otherOrdersList = mutableListOf<TradeItOrderStatusParcelable>()
        orders.forEach { order ->
            when (OrderStatus.Companion.fromValue(order.orderStatus)) {
                // GROUP_OPEN parents are listed under the same header as plain open orders.
                OrderStatus.OPEN, OrderStatus.GROUP_OPEN -> newOrdersList.add(order)
                OrderStatus.PART_FILLED -> partiallyFilledOrdersList.add(order)
                OrderStatus.FILLED -> filledOrdersList.add(order)
                else -> otherOrdersList.add(order)
            }
        }
        // The header is added only together with at least one order, so a header never appears
        // with no rows under it.
        fun MutableList<Any>.addSectionIfNeed(title: Int, orders: List<TradeItOrderStatusParcelable>) {
            if (orders.isNotEmpty()) {
                add(title)
                addAll(orders)
            }
        }
        return mutableListOf<Any>().apply {
            addSectionIfNeed(R.string.open_orders_new, newOrdersList)
            addSectionIfNeed(R.string.partially_filled_orders, partiallyFilledOrdersList)
            addSectionIfNeed(R.string.filled_orders, filledOrdersList)
            addSectionIfNeed(R.string.other_orders, otherOrdersList)
        }
    }

    /**
     * This only replaces items and does not notify the adapter, so the RecyclerView shows the
     * change only after a separate notify call.
     */
    fun refreshItems() {
        items = mutableListOf<Any>().apply {
            buildItemList().forEach { item ->
                add(item)
                // Children are added without being iterated themselves, so only one level of
                // grouping is expanded.
                if (item is TradeItOrderStatusParcelable && OrderStatusUtils.Companion.isValidGroupOrder(item)) {
                    addAll(item.groupOrders)
                }
            }
        }
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int): Int {
        // Positions out of range fall back to the base view type, which onCreateViewHolder treats
        // as a plain order row.
        if (position !in 0 until items.size) {
            return super.getItemViewType(position)
        }

        // Anything in items other than an Int or an order makes this throw.
        return when (val item = items[position]) {
            is Int -> VIEW_TYPE_HEADER
            is TradeItOrderStatusParcelable -> if (OrderStatusUtils.Companion.isValidGroupOrder(item)) VIEW_TYPE_GROUP_ORDER else VIEW_TYPE_ITEM
            else -> throw IllegalArgumentException("Invalid type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_GROUP_ORDER -> OrderSwipeViewHolder(inflater.inflate(R.layout.item_group_order, parent, false), callback)
            VIEW_TYPE_HEADER -> OrderHeaderViewHolder(inflater.inflate(R.layout.item_order_header, parent, false))
            else -> OrderItemViewHolder(inflater.inflate(R.layout.item_order, parent, false), callback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Holder and item must agree. On a mismatch no branch runs and the recycled view keeps its
        // old content.
        when {
            holder is OrderHeaderViewHolder && item is Int -> bindHeader(holder, item)
            holder is OrderSwipeViewHolder && item is TradeItOrderStatusParcelable && OrderStatusUtils.Companion.isValidGroupOrder(item) -> bindGroupOrder(holder, item)
            holder is OrderItemViewHolder && item is TradeItOrderStatusParcelable -> {
                // Closes any swipe left open on a recycled row before new data is shown.
                holder.swipeRevealLayout.close(true)
                bindOrder(holder, item)
                holder.hiddenButtons.setTag(R.id.tag_value, item.orderNumber)
                // A child of a group is always locked and gets the corner icon. This runs after
                // bindOrder, so it overrides the lock that bindOrder set.
                findParentOrder(item)?.let {
                    holder.swipeRevealLayout.setLockDrag(true)
                    holder.cornerGroupIcon.visibility = View.VISIBLE
                } ?: run {
                    holder.cornerGroupIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Scans every order on each call, and uses contains, so matching follows the order type's
     * equals.
     */
    private fun findParentOrder(item: TradeItOrderStatusParcelable): TradeItOrderStatusParcelable? {
        orders.forEach { order ->
            if (OrderStatusUtils.Companion.isValidGroupOrder(order)) {
                val groupOrders = order.groupOrders
                if (groupOrders.isNotEmpty() && groupOrders.contains(item)) {
                    return order
                }
            }
        }
        return null
    }

    private fun bindHeader(holder: OrderHeaderViewHolder, res: Int) {
        val ctx = holder.orderHeader.context
        // The days subtitle is shown only under the new and partially filled headers.
        holder.orderHeaderDays.visibility = if (res == R.string.open_orders_new || res == R.string.partially_filled_orders) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.orderHeader.text = ctx.getString(res)
        holder.orderHeaderDays.text = ctx.getString(R.string.past_sixty_days)
    }

    private fun bindOrder(holder: OrderItemViewHolder, item: TradeItOrderStatusParcelable) {
        // An order with no legs gets blank text, a hidden status and a locked swipe.
        if (item.orderLegs.isNullOrEmpty()) {
            holder.orderName.text = ""
            holder.orderDescription.text = ""
            holder.orderExpiration.text = ""
            holder.orderStatus.text = ""
            holder.orderStatus.hide()
            holder.swipeRevealLayout.setLockDrag(true)
            return
        }
        item.orderLegs?.let { list ->
            if (list.isEmpty()) { return; }

            // Only the first leg feeds the row text.
            val leg = list[0]
            holder.orderName.text = leg.symbol
            // A null action maps to UNKNOWN. A non-null action must match an OrderAction constant
            // name exactly, or valueOf throws.
            val action = leg.action?.let { OrderAction.valueOf(it) } ?: OrderAction.UNKNOWN
            val type = readPriceType(leg.priceInfo)
            val priceType = PriceType.Companion.fromValue(type)
            val ctx = holder.orderDescription.context
            with(holder.orderDescription) {
                // %.0f rounds the quantity to a whole number using half-up rounding, so 2.5 shows
                // as "3". Only the price-type part is lowercased, using the device locale.
                text = String.format(
                    Locale.ENGLISH,
                    "%s %.0f %s",
                    ctx.getString(action.labelRes),
                    leg.orderedQuantity,
                    ctx.getString(R.string.order_desc, ctx.getString(priceType.labelRes)).lowercase(Locale.getDefault())
                )
            }
            val expiration = Expiration.Companion.fromValue(item.orderExpiration)
            val orderStatus = OrderStatus.Companion.fromValue(item.orderStatus)
            when(orderStatus) {
                // Filled orders show fill text in place of the expiration label.
                OrderStatus.FILLED -> showFilledText(holder, leg)
                else -> holder.orderExpiration.text = ctx.getString(expiration.labelRes)
            }

            // A status label is shown only for partially filled and canceled orders.
            if (orderStatus == OrderStatus.PART_FILLED || orderStatus == OrderStatus.CANCELED) {
                holder.orderStatus.show()
                holder.orderStatus.text = ctx.getString(orderStatus.labelRes)
            } else {
                holder.orderStatus.text = ""
                holder.orderStatus.hide()
            }

            // Swiping stays unlocked for OPEN, GROUP_OPEN, and PART_FILLED orders that have an
            // order number. For example, PART_FILLED with a null number gives !false && (false ||
            // true), which is true, so the row is locked. Every other status is also locked.
            holder.swipeRevealLayout.setLockDrag(
                !(orderStatus == OrderStatus.OPEN || orderStatus == OrderStatus.GROUP_OPEN)
                        && (orderStatus != OrderStatus.PART_FILLED || (orderStatus == OrderStatus.PART_FILLED && item.orderNumber.isNullOrEmpty()))
            )
        }
    }

    private fun bindGroupOrder(holder: OrderSwipeViewHolder, order: TradeItOrderStatusParcelable) {
        val status = OrderStatus.Companion.fromValue(order.orderStatus)
        holder.hiddenButtons.setTag(R.id.tag_value, order.orderNumber)
        // The flag is true for statuses that should stay swipeable, and it is negated when passed
        // to setLockDrag.
        val isLockDrag = status == OrderStatus.OPEN || status == OrderStatus.GROUP_OPEN || status == OrderStatus.PART_FILLED
        holder.swipeRevealLayout.setLockDrag(!isLockDrag)
    }

    private fun showFilledText(holder: OrderItemViewHolder, leg: TradeItOrderLegParcelable?) {
        if (leg == null) return

        with(holder) {
            // "Filled" text appears only when the leg has at least one fill. Null or empty fills
            // leave the text blank.
            if (leg.fills?.isNotEmpty() == true) {
                orderExpiration.text = this@OrdersAdapter.context.getString(R.string.filled)
            } else {
                orderExpiration.text = ""
            }
        }
    }
}
