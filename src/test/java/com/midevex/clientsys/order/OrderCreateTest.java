/*
 * Checks OrderCreate without any connection. It covers the order type and strategy each of the
 * four ticket builders sets, the customer, system and product type stamped on every ticket, and
 * how references are made. A generated reference starts with a header letter, which the test
 * expects to run a to z across all four builders and wrap, followed by a random part. A reference
 * the caller supplies is kept as given.
 */
package com.midevex.clientsys.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pst.bean.com.OrderTicket;

import java.math.BigDecimal;

import org.junit.Test;

public class OrderCreateTest {
	
	private static final BigDecimal RATE = new BigDecimal("150.10");
	private static final BigDecimal AMOUNT = new BigDecimal("10000");
	private static final BigDecimal SLIPPAGE = new BigDecimal("0.02");
	
	/**
	 * The customer and system given here must appear as customerID and sourceSystem on every
	 * ticket.
	 */
	private final OrderCreate orderCreate = new OrderCreate("C0001", "SYS01");
	
	/**
	 * kind 0: createOrderTicket with type 2 and strategy 2, 1: TP, 2: SL, 3: LIB.
	 */
	private OrderTicket create(int kind, String orderRef) {
		switch(kind) {
		case 0:
			return orderCreate.createOrderTicket("USD", "JPY", RATE, AMOUNT, AMOUNT, "0", 2, 2,
					"20261214", "20261216", "trader1", orderRef, SLIPPAGE);
		case 1:
			return orderCreate.createTPOrderTicket("USD", "JPY", RATE, AMOUNT, AMOUNT, "0",
					"20261214", "20261216", "trader1", orderRef, SLIPPAGE);
		case 2:
			return orderCreate.createSLOrderTicket("USD", "JPY", RATE, AMOUNT, AMOUNT, "1",
					"20261214", "20261216", "trader1", orderRef);
		default:
			return orderCreate.createLIBOrderTicket("USD", "JPY", RATE, AMOUNT, AMOUNT, "0",
					"20261214", "20261216", "trader1", orderRef, SLIPPAGE);
		}
	}
	
	@Test
	public void referencesRotateAToZAcrossAllKindsAndKeepTheCallersOwn() {
		
		String headers = "";
		// The 27 calls cycle the kinds 0, 1, 2, 3, and the last, i = 26, wraps back to a. The
		// extra own-ref call at i = 3 runs before that step's call and must not advance the
		// letter, or d would be skipped.
		for(int i = 0; i < 27; i++) {
			// a caller's own reference is kept and takes no header
			if(i == 3) assertEquals("own-ref", create(i % 4, "own-ref").getClientOdrerRef());
			headers += create(i % 4, null).getClientOdrerRef().charAt(0);
		}
		
		assertEquals("abcdefghijklmnopqrstuvwxyza", headers);
		// The part after the header differs between two calls of the same kind.
		assertNotEquals(create(0, null).getClientOdrerRef().substring(1), create(0, null).getClientOdrerRef().substring(1));
		
	}
	
	@Test
	public void eachKindCarriesItsOrderTypeAndStrategy() {
		
		// The expected pairs follow OrderTicket's codes: TP 1, SL 0, LIB 2. Kind 0 passes 2 and 2
		// itself.
		String[] typeAndStrategy = {"orderType=2, clientStrategy=2,", "orderType=1, clientStrategy=1,",
				"orderType=0, clientStrategy=0,", "orderType=2, clientStrategy=2,"};
		
		for(int kind = 0; kind < 4; kind++) {
			String contents = create(kind, null).getContents();
			assertTrue(contents, contents.contains(typeAndStrategy[kind]));
			// productType is not a builder argument, yet every ticket must carry 1. The match
			// relies on the field order of getContents.
			assertTrue(contents, contents.contains("customerID=C0001, sourceSystem=SYS01, productType=1, ccy1=USD, ccy2=JPY"));
		}
		
	}
	
}
