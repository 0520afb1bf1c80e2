/*
 * Holds per-filter dashboard state for five stock filters: a replaceable FilterSort and a symbol
 * list for each one. The sorts start with SortOrder.DEFAULT and are swapped whole through the
 * setters. The lists are final and handed out directly, so callers fill and clear them in place.
 */
package com.renbetra.auth.filter;

import com.renbetra.ui.dashboard.FilterSort;
import com.renbetra.ui.dashboard.SortOrder;

import java.util.ArrayList;
import java.util.List;

public final class FilterSortStore {

	/**
	 * Each sort starts with SortOrder.DEFAULT; the first argument is 23 for top gainer, big
	 * percent and earning-up, and 14 for big money and hit highs.
	 */
	private FilterSort topGainerSort = new FilterSort(23, SortOrder.DEFAULT);
	/**
	 * The symbol lists are never replaced, only changed through the returned reference, so anyone
	 * holding a list sees later changes.
	 */
	private final List<String> topGainerSymbols = new ArrayList<>();

	private FilterSort bigPercentSort = new FilterSort(23, SortOrder.DEFAULT);
	private final List<String> bigPercentSymbols = new ArrayList<>();

	private FilterSort bigMoneySort = new FilterSort(14, SortOrder.DEFAULT);
	private final List<String> bigMoneySymbols = new ArrayList<>();

	private FilterSort earningUpSort = new FilterSort(23, SortOrder.DEFAULT);
	private final List<String> earningUpSymbols = new ArrayList<>();

	private FilterSort hitHighsSort = new FilterSort(14, SortOrder.DEFAULT);
	private final List<String> hitHighsSymbols = new ArrayList<>();

	public final FilterSort getBigMoneySort() {
		return this.bigMoneySort;
	}

	public final FilterSort getBigPercentSort() {
		return this.bigPercentSort;
	}

	public final FilterSort getHitHighsSort() {
		return this.hitHighsSort;
	}

	public final FilterSort getEarningUpSort() {
		return this.earningUpSort;
	}

	public final FilterSort getTopGainerSort() {
		return this.topGainerSort;
	}

	public final List<String> getBigMoneySymbols() {
		return this.bigMoneySymbols;
	}

	public final List<String> getBigPercentSymbols() {
		return this.bigPercentSymbols;
	}

	public final List<String> getHitHighsSymbols() {
		return this.hitHighsSymbols;
	}

	public final List<String> getEarningUpSymbols() {
		return this.earningUpSymbols;
	}

	public final List<String> getTopGainerSymbols() {
		return this.topGainerSymbols;
	}

	public final void setBigMoneySort(FilterSort filterSort) {
		this.bigMoneySort = filterSort;
	}

	public final void setBigPercentSort(FilterSort filterSort) {
		this.bigPercentSort = filterSort;
	}

	public final void setHitHighsSort(FilterSort filterSort) {
		this.hitHighsSort = filterSort;
	}

	public final void setEarningUpSort(FilterSort filterSort) {
		this.earningUpSort = filterSort;
	}

	public final void setTopGainerSort(FilterSort filterSort) {
		this.topGainerSort = filterSort;
	}
}
