/*
 * Checks each BaseParser reader against lenient JSON envelopes: a plain data object, data.entity,
 * data under a named key, a data array, and a paged list with its total. It also checks the error
 * fields set by a failing code. ShopParser counts afterParseError calls, which happen on success
 * as well as on failure.
 */
package com.selvevio.sdk.framework.parser;

import com.selvevio.sdk.framework.http3.HttpTestSupport.Shop;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BaseParserTest {

    /**
     * JUnit creates a new test instance for each test, so the parser and its counter start fresh
     * in every test.
     */
    static class ShopParser extends BaseParser<Shop> {
        int afterErrors;

        ShopParser() {
            super(Shop.class);
        }

        protected void afterParseError() {
            afterErrors++;
        }
    }

    private final ShopParser parser = new ShopParser();

    @Test
    public void eachFormReadsItsPartOfTheEnvelope() throws Exception {
        assertEquals("a", parser.parseJsonObject("{code:0,data:{name:'a'}}").name);
        assertEquals("b", parser.parseJsonEntity("{code:'200',data:{entity:{name:'b'}}}").name);
        assertEquals("c", parser.parseObjectForKey("{code:0,data:{shop:{name:'c'}}}", "shop").name);
        assertEquals("e", parser.parseJsonDataArray("{code:0,data:[{name:'d'},{name:'e'}]}").get(1).name);

        // Both total and totalCount are present here, and total (30) is the one used.
        assertEquals("f", parser.parseJsonArray("{code:0,data:{total:30,totalCount:9,list:[{name:'f'}]}}").get(0).name);
        assertEquals(30, (int) parser.getTotal());
        // With a custom list key ("rows") and no total field, the total falls back to totalCount,
        // which is 7.
        assertEquals("g", parser.parseJsonArray("{code:0,data:{totalCount:7,rows:[{name:'g'}]}}", "rows").get(0).name);
        assertEquals(7, (int) parser.getTotal());
        parser.parseJsonArray("{code:0,data:{list:[]}}");
        // A list with no count fields gives a total of 0.
        assertEquals(0, (int) parser.getTotal());
        // Seven parse calls give seven afterParseError calls, so the hook runs after every parse
        // whatever the result.
        assertEquals(7, parser.afterErrors);
    }

    @Test
    public void failureCodeGivesNullAndTheErrorFields() throws Exception {
        // A non-success code returns null, and because msg is empty the message comes from
        // data.message.
        assertNull(parser.parseJsonObject("{code:'500',msg:'',data:{message:'no shop',name:'a'}}"));
        assertEquals("500", parser.getErrCode());
        assertEquals("no shop", parser.getErrMsg());
        assertNull(parser.parseJsonArray("{code:'401',msg:'login',data:{total:3,list:[{name:'a'}]}}"));
        assertEquals("login", parser.getErrMsg());
        // A failed list parse resets the total to 0 even though the body contains total:3.
        assertEquals(0, (int) parser.getTotal());
        assertEquals(2, parser.afterErrors);
    }
}
