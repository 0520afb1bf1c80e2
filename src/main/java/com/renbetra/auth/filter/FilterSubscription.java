/*
 * Runs one stock-filter subscription over a socket client and turns its traffic into EventBus
 * events. selectFilter records the active FilterState and builds a FilterRequest whose scan number
 * and optional order come from that filter and its stored FilterSort; subscribe then sends it.
 * Incoming messages are parsed with Gson into FilterResponse and handed to the
 * FilterResponseNotifier, whose listener callbacks come back here; updates replace the active
 * filter's symbol list in FilterSortStore and are posted as SymbolFilter. Timeouts, failures and
 * authentication errors become ErrorHolder events, and closing or resetting sends a stop request
 * for the current scan.
 */
package com.renbetra.auth.filter;

import com.google.gson.Gson;
import com.renbetra.event.ErrorHolder;
import com.renbetra.event.StockFeedHolder;
import com.renbetra.event.SymbolFilter;
import com.renbetra.model.enums.FilterState;
import com.renbetra.model.enums.Operation;
import com.renbetra.model.error.ErrorType;
import com.renbetra.model.request.filtered.symbols.FilterRequest;
import com.renbetra.model.response.FilterAuthenticationResponse;
import com.renbetra.model.response.FilterResponse;
import com.renbetra.network.service.socket.AbstractSocketClient;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.FilterService;
import com.renbetra.ui.dashboard.FilterSort;
import com.renbetra.ui.dashboard.SortOrder;
import com.renbetra.ui.dashboard.utils.FilterResponseNotifier;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public class FilterSubscription extends AbstractSocketClient implements FilterResponseNotifier.StockChangeListener {
	/**
	 * Must be set through setViewPrefs before any removal callback, because getViewPrefs throws
	 * while it is null.
	 */
	public WeakReference<FilterService> viewPrefs;

	private final Gson gson;

	/**
	 * Active filter; null before the first selectFilter and after resetSocket, and in that state
	 * symbol updates go to a throwaway list and nothing is published.
	 */
	private FilterState filterState;

	/**
	 * Last request built; its scan number is reused to build the stop request in onClosed and
	 * resetSocket.
	 */
	private FilterRequest filterRequest;

	private FilterSortStore filterSortStore;
	private final FilterResponseNotifier dashboardHandler;

	public FilterSubscription(WebSocketClient mWsClient, String subscriptionId, FilterResponseNotifier mHandler) {
		super(mWsClient, subscriptionId);

		this.dashboardHandler = mHandler;
		this.filterSortStore = new FilterSortStore();
		this.gson = new Gson();
	}

	/**
	 * A null state, EARNING_PAST_HIT_DAILY_HIGHS or any unlisted value all fall through to the
	 * hit-highs list.
	 */
	private final List<String> getSymbolsFor(FilterState filterState) {
		if (filterState != null) {
			switch (filterState) {
			case TOP_GAINER: return this.filterSortStore.getTopGainerSymbols();
			case BIG_PERCENT_GAIN: return this.filterSortStore.getBigPercentSymbols();
			case BIG_MONEY_GAIN: return this.filterSortStore.getBigMoneySymbols();
			case EARNING_PAST_UP_5_PERCENT: return this.filterSortStore.getEarningUpSymbols();
			default: break;
			}
		}
			return this.filterSortStore.getHitHighsSymbols();
	}

	private final void postError(ErrorType errorType) {
		EventBus.getDefault().post(new ErrorHolder(errorType));
	}

	/**
	 * Intrinsics.areEqual is a null-safe equals, so only a changed sort clears that filter's
	 * cached symbols and is stored. The request is not rebuilt here; the new sort applies on the
	 * next selectFilter. filterState must be non-null, because sortFor switches on it first.
	 */
	public void updateFilterSort(FilterSort filterSort, FilterState filterState) {
		if (!Intrinsics.areEqual(sortFor(filterState), filterSort)) {
			getSymbolsFor(filterState).clear();
			switch (filterState) {
			case TOP_GAINER: this.filterSortStore.setTopGainerSort(filterSort);
				break;
			case BIG_PERCENT_GAIN: this.filterSortStore.setBigPercentSort(filterSort);
				break;
			case BIG_MONEY_GAIN: this.filterSortStore.setBigMoneySort(filterSort);
				break;
			case EARNING_PAST_HIT_DAILY_HIGHS: this.filterSortStore.setHitHighsSort(filterSort);
				break;
			case EARNING_PAST_UP_5_PERCENT: this.filterSortStore.setEarningUpSort(filterSort);
				break;
			default:
				break;
			}
		}
	}

	public WeakReference<FilterService> getViewPrefs() {
		if (this.viewPrefs == null) {
			Intrinsics.throwUninitializedPropertyAccessException("viewPrefs");
		}
		return this.viewPrefs;
	}

	/**
	 * DEFAULT maps to null, which makes buildPreFilterRequest skip the order clause.
	 */
	private final FilterRequest.Order toOrder(SortOrder sortOrder) {
		switch (sortOrder) {
		case DEFAULT: return null;
		case ASCENDING: return FilterRequest.Order.ASCENDANT;
		case DESCENDING: return FilterRequest.Order.DESCENDANT;
		default: throw new NoWhenBranchMatchedException();
		}
	}

	private final FilterSort sortFor(FilterState filterState) {
		switch (filterState) {
		case TOP_GAINER: return this.filterSortStore.getTopGainerSort();
		case BIG_PERCENT_GAIN: return this.filterSortStore.getBigPercentSort();
		case BIG_MONEY_GAIN: return this.filterSortStore.getBigMoneySort();
		case EARNING_PAST_UP_5_PERCENT: return this.filterSortStore.getEarningUpSort();
		case EARNING_PAST_HIT_DAILY_HIGHS: return this.filterSortStore.getHitHighsSort();
		default: throw new NoWhenBranchMatchedException();
		}
	}

		@Override
		public void handleSubscriptionMessage(String message) {
			timber.log.Timber.d("Dashboard#Filter: Subscription called - " + message);
			// The whole response is passed on unfiltered; the notifier decides which listener
			// callbacks fire.
			FilterResponse response = this.gson.fromJson(message, FilterResponse.class);
			this.dashboardHandler.notifyChanges(response);
		}

		@Override
		public void onTimeout() {
			timber.log.Timber.d("Dashboard#Filter: onTimeout");
			postError(ErrorType.CONNECTION_TIMEOUT);
		}

		@Override
		public void onFailure(Throwable e) {
			timber.log.Timber.d("Dashboard#Filter: onFailure");
			postError(ErrorType.CONNECTION_ERROR);
		}

		@Override
		public boolean isAuthenticationResponse(String authResponse) {
			timber.log.Timber.d("Dashboard#Filter: Authentication succeeded - " + authResponse);
			// The return value comes only from isSuccessful on the parsed
			// FilterAuthenticationResponse.
			return this.gson.fromJson(authResponse, FilterAuthenticationResponse.class).isSuccessful();
		}

		public void buildPreFilterRequest(int scan, FilterRequest.Order order, Integer orderField, Integer limit) {
			// Three fixed GE conditions on fields 14, 15 and 16 are added before actionStart, and
			// limit and order follow it. An order needs both order and orderField. For example,
			// BIG_MONEY_GAIN with its default sort gives scan 5 and orderField 14, but the order
			// is null, so no order is added. The request is only stored; subscribe sends it.
			FilterRequest.Builder builder = new FilterRequest.Builder().queryId(getSessionId()).scan(scan);
			Operation operation = Operation.GE;
			FilterRequest.Builder actionStart = builder.addQueryCondition(Integer.valueOf(14), operation, "DOUBLE", "0.5")
					.addQueryCondition(Integer.valueOf(15), operation, "LONG", "100000")
				.addQueryCondition(Integer.valueOf(16), operation, "INTEGER", "200").actionStart();
			if (limit != null) {
				actionStart.addLimit(Integer.valueOf(limit));
			}
			if (order != null && orderField != null) {
				actionStart.addOrder(order, Integer.valueOf(orderField));
			}
			this.filterRequest = actionStart.build();
		}

		@Override
		public void onClosed() {
			FilterRequest stopRequest;
			timber.log.Timber.d("Dashboard#Filter: Socket is closing");
				// Only a request that has a scan yields a stop request; unlike resetSocket, this
				// keeps filterState and filterRequest set.
				FilterRequest currentRequest = this.filterRequest;
			Number scan;
			if (currentRequest != null && (scan = currentRequest.getScan()) != null) {
			   stopRequest = new FilterRequest.Builder().scan(scan.intValue()).queryId(getSessionId()).actionStop().build();
			} else stopRequest = null;
	        if (stopRequest != null) {
	        	AbstractSocketClient.send$default(this, new String[] {stopRequest.buildRequest()}, null, 2, null);
	        }
		}

		@Override
		public void onError(ErrorType error) {
			timber.log.Timber.d("Dashboard#Filter: onNetworkError(" + error + ")");
			postError(error);
		}

		@Override
		public void onStocksAdded(List<String> addedSymbols) {
			// Returns on both paths, so added symbols change no state.
			if (this.filterState == null) {
				return;
			}
		}

		@Override
		public void onStocksRemoved(List<String> removedSymbols) {
			// Forwards removals only while the FilterService is still reachable through the weak
			// reference.
			FilterService fs = getViewPrefs().get();
			if (fs != null) {
				fs.notifyRemovedSymbols(removedSymbols);
			}
		}

		@Override
		public void onStocksUpdated(List<String> updatedSymbols) {
			// Clearing and refilling in place updates the list held by FilterSortStore, so
			// getSymbolsFor later returns the new contents.
			List<String> currentSymbols = currentSymbols();
			currentSymbols.clear();
			currentSymbols.addAll(updatedSymbols);
			publishSymbols();
		}

		@Override
		public void onAuthenticationFailed() {
			timber.log.Timber.d("Dashboard#Filter: Authentication error");
			postError(ErrorType.AUTHENTICATION_ERROR);
		}

		/**
		 * Returns a fresh empty list when no filter is active, so callers can mutate the result
		 * without a null check.
		 */
		private List<String> currentSymbols() {
			List<String> currentSymbols;
			if (this.filterState == null) {
				currentSymbols = new ArrayList<>();
			}
			else {
				currentSymbols = getSymbolsFor(this.filterState);
			}
			return currentSymbols;
		}	

		@Override
		protected void onAuthenticated() {
			// The superclass handling runs before StockFeedHolder is posted.
			super.onAuthenticated();
			EventBus.getDefault().post(new StockFeedHolder());
		}

		private Integer nonNegativeOrNull(int i) {
			// A negative amount becomes null, which suppresses the order clause in
			// buildPreFilterRequest.
			return i < 0 ? null : i;
		}
		public void setViewPrefs(WeakReference<FilterService> weakReference) {
			this.viewPrefs = weakReference;
		}

	public void publishSymbols() {
		List<String> currentSymbols = currentSymbols();
		// An empty list or no active filter posts nothing, so subscribers never receive an empty
		// SymbolFilter.
		if (!currentSymbols.isEmpty() && this.filterState != null) {
			EventBus eventBus = EventBus.getDefault();
			FilterState filterState = this.filterState;
			eventBus.post(new SymbolFilter(currentSymbols, filterState));
		}
	}

	public void resetSocket() {
		timber.log.Timber.d("Dashboard#Filter: Socket is reset");
		// Stops the current scan on the server, resets the notifier and clears the state, so a
		// later subscribe sends nothing until selectFilter builds a new request.
		FilterRequest stopRequest = null;
		FilterRequest currentRequest =  this.filterRequest;
		Number scan;
		if (currentRequest != null && (scan = currentRequest.getScan()) != null) {
			stopRequest = new FilterRequest.Builder().scan(scan.intValue()).queryId(getSessionId()).actionStop().build();
		}
		if (stopRequest != null) {
			AbstractSocketClient.send$default(this, new String[] { stopRequest.buildRequest() }, null, 2, null);
		}
		this.dashboardHandler.reset();
		this.filterState = null;
		this.filterRequest = null;
	}

	public void subscribe() {
		FilterRequest currentRequest = this.filterRequest;
		String request;
		// Does nothing without a built request; otherwise it sends the request with a 10000 ms
		// timeout argument.
		if (currentRequest != null) {
			request = currentRequest.buildRequest();
		} else {
			request = null;
		}
		timber.log.Timber.d("Dashboard#Filter: subscribed (" + request + ")");
		if (request != null) {
			send(new String[] { request }, 10000L);
		}
	}

	public void selectFilter(FilterState filterState) {
		// The state is set before the request is built, so responses to it fill this filter's
		// list. Each filter uses its own scan number (1, 9, 5, 44, 43), and no limit is ever
		// passed. filterState must be non-null for the switch.
		this.filterState = filterState;
		switch (filterState) {
		case TOP_GAINER: buildPreFilterRequest(1, toOrder(this.filterSortStore.getTopGainerSort().getOrder()),
			nonNegativeOrNull(this.filterSortStore.getTopGainerSort().getAmount()), null);
			break;
		case BIG_PERCENT_GAIN: buildPreFilterRequest(9, toOrder(this.filterSortStore.getBigPercentSort().getOrder()),
			nonNegativeOrNull(this.filterSortStore.getBigPercentSort().getAmount()), null);
			break;
		case BIG_MONEY_GAIN: buildPreFilterRequest(5, toOrder(this.filterSortStore.getBigMoneySort().getOrder()),
			nonNegativeOrNull(this.filterSortStore.getBigMoneySort().getAmount()), null);
			break;
		case EARNING_PAST_HIT_DAILY_HIGHS: buildPreFilterRequest(44, toOrder(this.filterSortStore.getHitHighsSort().getOrder()),
			nonNegativeOrNull(this.filterSortStore.getHitHighsSort().getAmount()), null);
			break;
		case EARNING_PAST_UP_5_PERCENT: buildPreFilterRequest(43, toOrder(this.filterSortStore.getEarningUpSort().getOrder()),
			nonNegativeOrNull(this.filterSortStore.getEarningUpSort().getAmount()), null);
			break;
		default: 
			break;
		}
		subscribe();
	}
}
