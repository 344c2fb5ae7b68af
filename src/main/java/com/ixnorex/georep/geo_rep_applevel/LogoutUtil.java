/*
 * Runs synchronously on the caller's thread, creating one model object per local table and calling
 * clearTable on it in a fixed sequence, with no return value and no error handling. In the flow
 * shown here it is called from the logout response handler after that handler has cleared its own
 * four tables and before it clears the user and check-out preferences and opens the sign-in
 * screen. Because nothing here catches, an exception thrown by any clearTable call ends the method
 * and leaves every later table in the sequence untouched; it also propagates out of the handler
 * before the preferences are cleared.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;

import com.ixnorex.georep.model.AddLocFormSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationFormQuestionsSyncTable;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.AdditionalDevicesDatabase;
import com.ixnorex.georep.model.BrandTypeModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartLocationsSearchModel;
import com.ixnorex.georep.model.CategoryModel;
import com.ixnorex.georep.model.CheckOutSettingModel;
import com.ixnorex.georep.model.ContentModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.LocationInfoCRMSyncModel;
import com.ixnorex.georep.model.LocationVisitedModel;
import com.ixnorex.georep.model.LocationsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapOfflineLocationsDbModel;
import com.ixnorex.georep.model.MilestoneAddLocationModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.PriceListModel;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductTypeModel;
import com.ixnorex.georep.model.RecordDeleteModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.RecordSalesModel;
import com.ixnorex.georep.model.RegionMappingModel;
import com.ixnorex.georep.model.StockModel;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StoreAddLocationFieldsModel;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskGroupModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.TodayModel;
import com.ixnorex.georep.model.WebLinkModel;
import com.ixnorex.georep.model.WeekModel;

/**
 * Logout helper.
 */
public class LogoutUtil {

    /**
     * Empties every local table except the four the logout paths clear themselves (compulsory
     * tasks, offline visited locations, product update time, cart), so the next user starts with
     * no data and no sync time stamps of this one. This includes the offline queues: rows not yet
     * synced are lost.
     */
    public static void clearDbWhenLogout(Context context) {
        // Except BrandTypeModel, these seven do not open their database in clearTable, so it is opened first.
        AddLocationSearchModel addLocationSearchModel = new AddLocationSearchModel(context);
        // Each model object here is used only for this open-and-clear pair and is not kept
        // afterwards.
        addLocationSearchModel.OpenDataBase();
        addLocationSearchModel.clearTable();
        BrandTypeModel brandTypeModel = new BrandTypeModel(context);
        brandTypeModel.OpenDataBase();
        brandTypeModel.clearTable();
        CategoryModel categoryModel = new CategoryModel(context);
        categoryModel.OpenDataBase();
        categoryModel.clearTable();
        ContentModel contentModel = new ContentModel(context);
        contentModel.OpenDataBase();
        contentModel.clearTable();
        ProductModel productModel = new ProductModel(context);
        productModel.OpenDataBase();
        productModel.clearTable();
        ProductTypeModel productTypeModel = new ProductTypeModel(context);
        productTypeModel.OpenDataBase();
        productTypeModel.clearTable();
        TodayModel todayModel = new TodayModel(context);
        todayModel.OpenDataBase();
        todayModel.clearTable();

        // downloaded data
        new LastSyncDbModel(context).clearTable();
        // The remaining calls rely on clearTable alone to reach its table; no OpenDataBase call
        // precedes them.
        new MapAndCartLocationsModel(context).clearTable();
        new MapOfflineLocationsDbModel(context).clearTable();
        new CartLocationsSearchModel(context).clearTable();
        new LocationsModel(context).clearTable();
        // A separate table from OfflineLocationVisitedModel, which the logout handler clears
        // before calling this method.
        new LocationVisitedModel(context).clearTable();
        new AdditionalDevicesDatabase(context).clearTable();
        new RegionMappingModel(context).clearTable();
        new WeekModel(context).clearTable();
        new CheckOutSettingModel(context).clearTable();
        new CurrencyModel(context).clearTable();
        new DeliveryInstructionsModel(context).clearTable();
        new PriceListModel(context).clearTable();
        new StockModel(context).clearTable();
        new RecordSalesModel(context).clearTable();
        new RecordDeleteModel(context).clearTable();
        new TaskModel(context).clearTable();
        new TaskGroupModel(context).clearTable();
        // Holds the downloaded question set; the queued task answers are in
        // TaskQuestionsSyncTable, cleared further down.
        new TaskQuestionsModel(context).clearTable();
        new FormMainModel(context).clearTable();
        new FormQuestionsModel(context).clearTable();
        new WebLinkModel(context).clearTable();
        new NotificationModel(context).clearTable();

        // answers being edited
        new StoreTaskAnswerModel(context).clearTable();
        // Cleared whether or not these answers were ever submitted.
        new StoreFormAnswersModel(context).clearTable();
        new StoreAddLocationFieldsModel(context).clearTable();

        // offline queues
        new CalanderSyncModel(context).clearTable();
        // The queue tables are cleared last, after the downloaded tables and the edited answers.
        new AddLocationSyncModel(context).clearTable();
        new LocationInfoCRMSyncModel(context).clearTable();
        new MilestoneAddLocationModel(context).clearTable();
        // Each submission table in this group is cleared next to the matching questions table of
        // the same kind: tasks, add-location tasks, forms and add-location forms.
        new TaskSyncSubmissionTable(context).clearTable();
        new TaskQuestionsSyncTable(context).clearTable();
        new AddLocTaskSyncSubmissionTable(context).clearTable();
        new AddLocationTaskQuestionsSyncTable(context).clearTable();
        new FormSyncSubmissionTable(context).clearTable();
        new FormQuestionsSyncTable(context).clearTable();
        new AddLocFormSyncSubmissionTable(context).clearTable();
        new AddLocationFormQuestionsSyncTable(context).clearTable();
        // Orders and their items are cleared one after the other.
        new OrdersModel(context).clearTable();
        new OrderItemsModel(context).clearTable();
        new RecordSaleSyncSubmissionTable(context).clearTable();
        // Last call; only when it returns does the caller go on to clear the preferences.
        new StockSubmitOfflineDb(context).clearTable();
    }
}
