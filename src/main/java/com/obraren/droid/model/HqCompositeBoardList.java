/*
 * Extends the per-exchange board response with a list of board quotes and a list of exchanges.
 * Gson fills both these lists and the inherited rank lists from one JSON object.
 */
package com.obraren.droid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HqCompositeBoardList extends HqExchangeBoardList {

	@SerializedName("boards") private List<ProductQuote> boards;

	@SerializedName("exchanges") private List<HqExchange> exchanges;

	public List<ProductQuote> getBoards() {
		return boards;
	}

	public void setBoards(List<ProductQuote> boards) {
		this.boards = boards;
	}

	public List<HqExchange> getExchanges() {
		return exchanges;
	}

	public void setExchanges(List<HqExchange> exchanges) {
		this.exchanges = exchanges;
	}


}
