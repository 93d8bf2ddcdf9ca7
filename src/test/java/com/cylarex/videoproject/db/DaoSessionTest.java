/*
 * Checks the app's database session against its greenDAO DAOs. filled gives every non-key column a
 * value built from its property name and a number. roundTrip inserts the entity, reads it back
 * fresh and compares it column by column. The tests then run the same filter, order and delete
 * queries the screens use for drafts and recordings.
 */
package com.cylarex.videoproject.db;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.order.model.BusinessModel;
import com.cylarex.videoproject.order.model.ContractModel;
import com.cylarex.videoproject.order.model.CustomerModel;
import com.cylarex.videoproject.video.model.AutoVideoModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's greenDAO session: every column of every DAO survives a write and a read, and the screens' queries. */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void draftRowsRoundTripAndAreFoundAsTheScreensAskForThem() {
        DaoSession session = AppApplication.getInstance().getDaoSession();
        ContractModelDao contracts = session.getContractModelDao();
        CustomerModelDao customers = session.getCustomerModelDao();
        BusinessModelDao businesses = session.getBusinessModelDao();

        // n values 1 and 2 give the second contract the larger value in each column, so it sorts
        // first by CreateTime descending.
        ContractModel older = roundTrip(contracts, user(filled(new ContractModel(), contracts, 1), "1"));
        ContractModel newer = roundTrip(contracts, user(filled(new ContractModel(), contracts, 2), "1"));
        // A row of user "2" that the user "1" query must leave out.
        contracts.insert(user(filled(new ContractModel(), contracts, 3), "2"));
        // 草稿箱：当前用户的草稿，新的在前
        List<ContractModel> drafts = contracts.queryBuilder().where(ContractModelDao.Properties.UserId.eq("1"))
                .orderDesc(ContractModelDao.Properties.CreateTime).list();
        assertEquals(Arrays.asList(newer.getId(), older.getId()), Arrays.asList(drafts.get(0).getId(), drafts.get(1).getId()));
        assertEquals(2, drafts.size());

        // 借款人 / 配偶 / 担保人：同一合同下按 PeopleType 区分
        for (String type : new String[]{"1", "2", "3"}) {
            // Using the type as n makes the spouse's IdCardName "idCardName2", which the check
            // below expects.
            CustomerModel c = filled(new CustomerModel(), customers, Integer.parseInt(type));
            c.setContractModelId(newer.getId());
            c.setPeopleType(type);
            roundTrip(customers, c);
        }
        CustomerModel spouse = customers.queryBuilder().where(CustomerModelDao.Properties.ContractModelId.eq(newer.getId()),
                CustomerModelDao.Properties.PeopleType.eq("2")).unique();
        assertEquals("idCardName2", spouse.getIdCardName());
        // The older contract got no customers, so its lookup finds nothing.
        assertNull(customers.queryBuilder().where(CustomerModelDao.Properties.ContractModelId.eq(older.getId()),
                CustomerModelDao.Properties.PeopleType.eq("1")).unique());

        BusinessModel business = filled(new BusinessModel(), businesses, 4);
        business.setContractModelId(older.getId());
        roundTrip(businesses, business);
        assertEquals(business.getId(), businesses.queryBuilder()
                .where(BusinessModelDao.Properties.ContractModelId.eq(older.getId())).unique().getId());

        // 删除草稿（草稿箱 / 提交成功后）
        contracts.deleteByKey(newer.getId());
        customers.delete(spouse);
        businesses.delete(business);
        assertNull(contracts.load(newer.getId()));
        // Deleting the contract leaves its customers in place: three were inserted and only the
        // spouse was deleted, which leaves 2.
        assertEquals(2, customers.count());
        assertEquals(0, businesses.count());
    }

    @Test
    public void recordingsRoundTripAndAreFoundByUserAndByOrder() {
        AutoVideoModelDao videos = AppApplication.getInstance().getDaoSession().getAutoVideoModelDao();
        AutoVideoModel first = roundTrip(videos, filled(new AutoVideoModel(), videos, 1));
        AutoVideoModel second = filled(new AutoVideoModel(), videos, 2);
        // Sharing first's userId puts two rows in that user's list, while otherUser keeps
        // "userId3".
        second.setUserId(first.getUserId());
        roundTrip(videos, second);
        AutoVideoModel otherUser = filled(new AutoVideoModel(), videos, 3);
        videos.insert(otherUser);

        // 未上传视频列表：当前用户的录像，新的在前
        List<AutoVideoModel> mine = videos.queryBuilder().where(AutoVideoModelDao.Properties.UserId.eq(first.getUserId()))
                .orderDesc(AutoVideoModelDao.Properties.CreateDate).list();
        assertEquals(Arrays.asList(second.getId(), first.getId()), Arrays.asList(mine.get(0).getId(), mine.get(1).getId()));
        assertEquals(2, mine.size());
        // 订单的录像
        assertEquals(otherUser.getId(), videos.queryBuilder()
                .where(AutoVideoModelDao.Properties.OrderId.eq(otherUser.getOrderId())).unique().getId());

        videos.deleteByKey(first.getId());
        // The second recording has orderId2, so after first is deleted nothing matches orderId1.
        assertNull(videos.queryBuilder().where(AutoVideoModelDao.Properties.OrderId.eq(first.getOrderId())).unique());
    }

    private static ContractModel user(ContractModel contract, String userId) {
        contract.setUserId(userId);
        return contract;
    }

    /** Gives every column but the key a value of its own (column name + n; n days after 2024-01-01; true). */
    private static <T> T filled(T entity, AbstractDao<T, Long> dao, int n) {
        // The key is skipped so that insert assigns it.
        for (Property p : dao.getProperties()) {
            Object value;
            if (p.primaryKey) {
                continue;
            } else if (p.type == String.class) {
                value = p.name + n;
            } else if (p.type == Long.class) {
                // Long columns get 1000 + n, e.g. 1003 for n 3.
                value = 1000L + n;
            } else if (p.type == Date.class) {
                value = new Date(1704067200000L + n * 86400000L);
            } else {
                // Any other property type is given true, so this assumes the remaining columns are
                // booleans.
                value = true;
            }
            // Sets the Java field with the property's name, so field and property names must
            // match.
            ReflectionHelpers.setField(entity, p.name, value);
        }
        return entity;
    }

    /** Inserts the entity, reads it back past the identity scope and checks every column came back. */
    private static <T> T roundTrip(AbstractDao<T, Long> dao, T entity) {
        long id = dao.insert(entity);
        // Clearing the identity scope makes load read the row from the database. Otherwise it
        // could return the same cached object and compare that object with itself.
        dao.detachAll();
        T back = dao.load(id);
        for (Property p : dao.getProperties()) {
            if (!p.primaryKey) {
                // The cast selects assertEquals(String, Object, Object), so a failure names the
                // column.
                assertEquals(p.name, (Object) ReflectionHelpers.getField(entity, p.name), ReflectionHelpers.getField(back, p.name));
            }
        }
        // Returns the inserted original, whose key greenDAO's insert has filled in, as the
        // callers' getId checks rely on.
        return entity;
    }
}
