/*
 * Checks that chained query conditions turn into SQL text, bind arguments and a JSON condition
 * list, that malformed chains and pagination misuse are rejected, and that upserts, queries and
 * deletes round-trip through an opened zone. Book has one primary key and Loan has two, so the
 * pagination cases can show how keys extend the sort. A query's SQL is read only after
 * generateQueryCondition has run on it. The result helper drains the main looper before reading a
 * Task, because the zone calls complete through posted callbacks.
 */
package com.huawei.agconnect.cloud.database;

import android.app.Application;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.cloud.database.annotations.PrimaryKey;
import com.huawei.hmf.tasks.Task;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudDBZoneQueryTest {

    /**
     * Book has a single primary key, id, which is the key that pagination appends to the sort.
     */
    public static class Book extends CloudDBZoneObject {
        @PrimaryKey
        String id;
        String title;
        Integer pages;
        Boolean lent;

        /**
         * The lent flag is derived as pages > 100, so 300 gives true and 60 gives false. The
         * expected strings in the zone test depend on this.
         */
        static Book of(String id, String title, int pages) {
            Book book = new Book();
            book.id = id;
            book.title = title;
            book.pages = pages;
            book.lent = pages > 100;
            return book;
        }
    }

    /**
     * Loan's two primary keys appear in declaration order, bookId then reader, in the pagination
     * SQL below.
     */
    public static class Loan extends CloudDBZoneObject {
        @PrimaryKey
        String bookId;
        @PrimaryKey
        String reader;
        String day;
        String weekday;
    }

    private static CloudDBZoneQuery<Book> where() {
        return CloudDBZoneQuery.where(Book.class);
    }

    /**
     * Reads the conditionType of each tempConditions entry in the order the builder appended them
     * and returns it as a list string, for example "[EqualTo, OrderBy]".
     */
    private static String conditionTypes(CloudDBZoneQuery<Book> query) throws Exception {
        JSONArray conditions = query.tempConditions;
        List<String> types = new ArrayList<>();
        for (int i = 0; i < conditions.length(); i++) {
            types.add(conditions.getJSONObject(i).getString("conditionType"));
        }
        return types.toString();
    }

    @Test
    public void buildsSqlArgsAndConditions() throws Exception {
        // The group is rendered in parentheses. The SQL always starts with "1 = 1" so that every
        // condition can be appended with a leading AND.
        CloudDBZoneQuery<Book> query = where().beginGroup().equalTo("title", "A").or().greaterThan("pages", 100)
                .endGroup().and().beginsWith("title", "Ja").orderByDesc("pages").limit(10, 5);
        // The fetch request reflects the chain only after this call.
        query.generateQueryCondition("zone", 1, false);
        FetchRequest request = query.getFetchRequest();
        assertEquals("SELECT * FROM \"Book\" WHERE 1 = 1 AND (\"title\" = ?  OR \"pages\" > ? ) AND \"title\" like ?  "
                + "order by \"pages\" desc  limit 10 offset 5", request.getNativeSql());
        // beginsWith becomes a like with "%" appended to its argument. Numeric arguments stay
        // Integer rather than being turned into strings.
        assertEquals(Arrays.asList("A", 100, "Ja%"), request.getSelectionArgs());
        // or() is recorded as its own entry, but and() adds none. The sort and the limit each add
        // one entry.
        assertEquals("[BeginGroup, EqualTo, OR, GreaterThan, EndGroup, BeginsWith, OrderBy, Limit]", conditionTypes(query));
        // limit(10, 5) stores number 10 and offset 5, which the SQL renders as "limit 10 offset
        // 5".
        assertEquals("{\"offset\":5,\"number\":10}", query.tempConditions.getJSONObject(7).getString("value"));

        // pagination extends the sort with the primary key and bounds the rows after the object
        CloudDBZoneQuery<Book> page = where().equalTo("title", "A").orderByAsc("pages").startAfter(Book.of("b2", "A", 50));
        page.generateQueryCondition("zone", 1, false);
        // startAfter compares the sort tuple strictly with (pages, id) > (?,?). Its arguments, 50
        // and "b2", are taken from the object's own fields.
        assertEquals("SELECT * FROM \"Book\" WHERE 1 = 1 AND \"title\" = ?  AND (\"pages\",\"id\") > (?,?) "
                + "order by \"pages\" asc ,\"id\" asc", page.getFetchRequest().getNativeSql());
        assertEquals(Arrays.asList("A", 50, "b2"), page.getFetchRequest().getSelectionArgs());
        // The second OrderBy is the primary key id, appended after pages.
        assertEquals("[EqualTo, OrderBy, OrderBy, StartAfter]", conditionTypes(page));
        // The bound values are listed in sort-field order: pages, then id.
        assertEquals("[50,\"b2\"]", page.tempConditions.getJSONObject(3).getString("value"));

        // two primary keys and no OrderBy: both keys order the rows; an EqualTo field may be part of an OrderBy name
        Loan loan = new Loan();
        loan.bookId = "b1";
        loan.reader = "r1";
        loan.weekday = "Tue";
        // With no OrderBy, the rows are sorted by both primary keys in declaration order.
        CloudDBZoneQuery<Loan> loans = CloudDBZoneQuery.where(Loan.class).equalTo("day", "Mon").startAt(loan);
        loans.generateQueryCondition("zone", 1, false);
        // startAt uses >= where startAfter uses >.
        assertEquals("SELECT * FROM \"Loan\" WHERE 1 = 1 AND \"day\" = ?  AND (\"bookId\",\"reader\") >= (?,?) "
                + "order by \"bookId\" asc,\"reader\" asc", loans.getFetchRequest().getNativeSql());
        CloudDBZoneQuery<Loan> byWeekday = CloudDBZoneQuery.where(Loan.class).equalTo("day", "Mon").orderByAsc("weekday")
                .startAt(loan);
        byWeekday.generateQueryCondition("zone", 1, false);
        // Arguments follow the SQL: "Mon" from the EqualTo, then weekday "Tue", then the keys "b1"
        // and "r1". "day" being part of "weekday" does not get the query rejected.
        assertEquals(Arrays.asList("Mon", "Tue", "b1", "r1"), byWeekday.getFetchRequest().getSelectionArgs());

        // The aggregate request builds its own SQL from the conditions. Here that is count over
        // one field, with no sort or limit.
        String count = where().isNotNull("title").getAggregateFetchRequest("pages", AggregateQueryType.COUNT, "zone", 1, false)
                .getNativeSql();
        assertEquals("SELECT count(\"pages\") FROM \"Book\" WHERE 1 = 1 AND \"title\" is not null ", count);
    }

    @Test
    public void rejectsMalformedQueries() {
        // and() with no condition before it is rejected at once.
        assertThrows(IllegalArgumentException.class, () -> where().and());
        // A string value for the Integer field pages is rejected.
        assertThrows(IllegalArgumentException.class, () -> where().equalTo("pages", "x"));
        // An empty group is rejected.
        assertThrows(IllegalArgumentException.class, () -> where().beginGroup().endGroup());
        // An unclosed group is caught only when the condition is generated.
        assertThrows(IllegalArgumentException.class,
                () -> where().beginGroup().equalTo("title", "A").generateQueryCondition("zone", 1, false));
        // A trailing and() is likewise caught only at generation.
        assertThrows(IllegalArgumentException.class,
                () -> where().equalTo("title", "A").and().generateQueryCondition("zone", 1, false));
        CloudDBZoneQuery<Book> longQuery = where();
        // Exactly MAX_QUERY_TYPE_COUNT conditions are accepted, and one more throws whatever its
        // value.
        for (int i = 0; i < CloudDBZoneQuery.MAX_QUERY_TYPE_COUNT; i++) {
            longQuery.equalTo("pages", i);
        }
        assertThrows(IllegalArgumentException.class, () -> longQuery.equalTo("pages", 31));
        // pagination rules
        Book book = Book.of("b1", "A", 1);
        // A limit before startAt is rejected.
        assertThrows(IllegalArgumentException.class, () -> where().limit(1).startAt(book));
        // Only one start bound is allowed per query.
        assertThrows(IllegalArgumentException.class, () -> where().startAt(book).startAfter(book));
        // Sorting cannot be added after a start bound.
        assertThrows(IllegalArgumentException.class, () -> where().startAt(book).orderByAsc("pages"));
        // contains combined with a start bound fails at generation.
        assertThrows(IllegalArgumentException.class,
                () -> where().contains("title", "A").startAt(book).generateQueryCondition("zone", 1, false));
        // An EqualTo on the primary key id combined with a start bound fails at generation.
        assertThrows(IllegalArgumentException.class,
                () -> where().equalTo("id", "b1").startAt(book).generateQueryCondition("zone", 1, false));
        // An EqualTo placed after an OrderBy fails with a start bound, while the first test's
        // EqualTo before OrderBy passes.
        assertThrows(IllegalArgumentException.class, () -> where().orderByAsc("pages").equalTo("title", "A")
                .startAt(book).generateQueryCondition("zone", 1, false));
    }

    private static <T> T result(Task<T> task) {
        // Runs the posted callbacks so the task can complete. On failure the assertion message
        // carries the task's exception.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        return task.getResult();
    }

    private static List<String> titles(CloudDBZone zone, CloudDBZoneQuery<Book> query) throws Exception {
        // Reads the query from the cloud only, then flattens each Book to "title/pages/lent" in
        // iteration order.
        CloudDBZoneObjectList<Book> objects = result(zone.executeQuery(query,
                CloudDBZoneQuery.CloudDBZoneQueryPolicy.POLICY_QUERY_FROM_CLOUD_ONLY)).getSnapshotObjects();
        List<String> titles = new ArrayList<>();
        while (objects.hasNext()) {
            Book book = objects.next();
            titles.add(book.title + "/" + book.pages + "/" + book.lent);
        }
        return titles;
    }

    @Test
    public void queryOnZoneReturnsMatchingRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // initialize runs before getInstance, and the object type is registered before the zone is
        // opened.
        AGConnectCloudDB.initialize(app);
        AGConnectInstance instance = AGConnectInstance.buildInstance(new AGConnectOptionsBuilder().build(app));
        AGConnectCloudDB cloudDB = AGConnectCloudDB.getInstance(instance, AGConnectAuth.getInstance(instance));
        ObjectTypeInfo info = new ObjectTypeInfo();
        info.setObjectTypes(Collections.singletonList(Book.class));
        cloudDB.createObjectType(info);
        CloudDBZone zone = result(cloudDB.openCloudDBZone2(new CloudDBZoneConfig("Library",
                CloudDBZoneConfig.CloudDBZoneSyncProperty.CLOUDDBZONE_CLOUD_CACHE,
                CloudDBZoneConfig.CloudDBZoneAccessProperty.CLOUDDBZONE_PUBLIC), true));
        Book java = Book.of("b1", "Java", 300);
        // "b3" is upserted twice. The second upsert replaces the first, so only Javadoc/60
        // remains. Each upsert reports one row.
        for (Book book : Arrays.asList(java, Book.of("b2", "Kotlin", 200), Book.of("b3", "Javadoc", 50),
                Book.of("b3", "Javadoc", 60))) {
            assertEquals(1, (int) result(zone.executeUpsert(book)));
        }
        // "Jav" matches Java and Javadoc but not Kotlin. Sorting by pages descending gives 300
        // before 60.
        assertEquals(Arrays.asList("Java/300/true", "Javadoc/60/false"),
                titles(zone, where().beginsWith("title", "Jav").orderByDesc("pages")));
        // Java and Kotlin are both lent. Skipping one row and taking one leaves Kotlin.
        assertEquals(Collections.singletonList("Kotlin/200/true"), titles(zone, where().equalTo("lent", true).limit(1, 1)));
        // Deleting by object removes the row that has its key, so only Javadoc still matches
        // afterwards.
        assertEquals(1, (int) result(zone.executeDelete(java)));
        assertEquals(Collections.singletonList("Javadoc/60/false"), titles(zone, where().beginsWith("title", "Jav")));
        cloudDB.closeCloudDBZone(zone);
    }
}
