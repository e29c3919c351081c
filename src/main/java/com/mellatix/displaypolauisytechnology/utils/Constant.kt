/*
 * Holds sample JSON payloads as mutable strings, one per data shape: a welcome screen message, a
 * transaction record, cart totals, a single item line, a full bill and a QR payment request. Each
 * string parses as it stands, and its keys are the field names a reader looks up. Because every
 * field is a var, any code can replace a payload at runtime.
 */
package com.mellatix.displaypolauisytechnology.utils

object Constant {
    /**
     * Matches the screen field inside WELCOME_JSON, so the two must change together.
     */
    var WELCOME_JSON_TYPE = "WelcomeScreen"
    /**
     * The key CompanyNam is spelled as shown, so a reader must look up that exact key.
     */
    var WELCOME_JSON =
        "{\"screen\":\"WelcomeScreen\",\"data\":{\"title\":\"Welcome\",\"CompanyNam\":\"\",\"ShopName\":\"\",\"img\":\"\"}}"
    var FAIL_JSON =
        "{\"orderid\": \"ORD-2025-000123\",\"bankrrn\": \"123456789012\",\"date\": \"2025-10-01 14:30\",\"amount\": \"270.00\"}"
    /**
     * Every value here, amounts included, is a JSON string rather than a number, so a reader must
     * convert it. grandtotal equals totalamount because discount and tax are both 0.
     */
    var TOTAL_JSON =
        "{\n" +
                "    \"totalamount\": \"1000\",\n" +
                "    \"savingdiscount\": \"0\",\n" +
                "    \"taxamount\": \"0\",\n" +
                "    \"grandtotal\": \"1000\"\n" +
                "}\n"

    /**
     * subtotal 100 is price 100 times qty 1. As in TOTAL_JSON, the numbers are stored as strings.
     */
    var ITEM_DETAILS_JSON =
        "{\n\"itemcode\":\"A101\",\n\"itemname\":\"Apple\",\n\"price\":\"100\",\n\"unit\":\"Kg\",\n\"qty\":\"1\",\n\"subtotal\":\"100\",\n\"grandtotal\":\"100\"\n}\n"
    /**
     * Unlike the flat payloads, this one uses nested objects, an items array and numeric values.
     * Its totals agree: 20 + 15 + 15 gives the 50 subtotal, and adding 5 tax with 0 discount gives
     * the 55 total, which is fully paid.
     */
    var BILL_JSON =
        "{\n" +
                "  \"storeInfo\": {\n" +
                "    \"storeName\": \"Test Store\",\n" +
                "    \"address\": \"123 Test Street\",\n" +
                "    \"phone\": \"123-456-7890\",\n" +
                "    \"gstin\": \"TEST123456\"\n" +
                "  },\n" +
                "  \"billInfo\": {\n" +
                "    \"billNo\": \"1\",\n" +
                "    \"date\": \"2025-02-17\",\n" +
                "    \"time\": \"12:00\",\n" +
                "    \"cashier\": \"Test Cashier\"\n" +
                "  },\n" +
                "  \"customerInfo\": {\n" +
                "    \"customerName\": \"John Doe\",\n" +
                "    \"customerPhone\": \"987-654-3210\"\n" +
                "  },\n" +
                "  \"items\": [\n" +
                "    {\n" +
                "      \"itemName\": \"Item 1\",\n" +
                "      \"quantity\": 2,\n" +
                "      \"pricePerUnit\": 10.0,\n" +
                "      \"total\": 20.0\n" +
                "    },\n" +
                "    {\n" +
                "      \"itemName\": \"Item 2\",\n" +
                "      \"quantity\": 1,\n" +
                "      \"pricePerUnit\": 15.0,\n" +
                "      \"total\": 15.0\n" +
                "    },\n" +
                "    {\n" +
                "      \"itemName\": \"Item 3\",\n" +
                "      \"quantity\": 1,\n" +
                "      \"pricePerUnit\": 15.0,\n" +
                "      \"total\": 15.0\n" +
                "    }\n" +
                "  ],\n" +
                "  \"totals\": {\n" +
                "    \"subTotal\": 50.0,\n" +
                "    \"tax\": 5.0,\n" +
                "    \"discount\": 0.0,\n" +
                "    \"totalAmount\": 55.0,\n" +
                "    \"amountPaid\": 55.0,\n" +
                "    \"paymentMethod\": \"Cash\"\n" +
                "  },\n" +
                "  \"footer\": {\n" +
                "    \"message\": \"Thank you for testing!\",\n" +
                "    \"website\": \"www.teststore.com\"\n" +
                "  }\n" +
                "}\n"
    /**
     * amount matches the am parameter inside upiurl, both 250.
     */
    var QR_JSON =
        "{\n" +
                "    \"qrcodebase64\": \"\",\n" +
                "    \"upiurl\": \"upi://pay?pa=demo@upi&am=250\",\n" +
                "    \"amount\": \"250\",\n" +
                "    \"companyname\": \"Demo\",\n" +
                "    \"shopnm\": \"Main Street Shop\"\n" +
                "}"


}
