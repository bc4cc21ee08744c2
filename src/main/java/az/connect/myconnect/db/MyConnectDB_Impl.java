/*
 * Backs MyConnectDB with a SQLite schema of twelve tables plus a one-row metadata table, and hands
 * out one lazily built DAO per table. createOpenHelper wraps a schema delegate in RoomOpenHelper.
 * That delegate creates the tables on a fresh file, drops them on a destructive migration, and
 * checks every table against an expected TableInfo before the database is used. onOpen stores the
 * open database and starts change tracking over the table names from createInvalidationTracker.
 * The same twelve table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding, renaming or removing a table means
 * editing all five together.
 */
package az.connect.myconnect.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies MyConnectDB with its open helper, change tracker, bulk clear and DAO accessors, sharing
 * the inherited mDatabase, mCallbacks and transaction methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyConnectDB_Impl extends MyConnectDB {
  // Each DAO field is null until its getter first runs. volatile lets the unlocked first read in
  // the getter see a fully built DAO that another thread published under the lock.
  public volatile NotificationsDao _notificationsDao;

  public volatile MessageTypeDao _messageTypeDao;

  public volatile FAQDao _fAQDao;

  public volatile FAQSDao _fAQSDao;

  public volatile TariffsDao _tariffsDao;

  public volatile AllTariffsDao _allTariffsDao;

  public volatile NewsDao _newsDao;

  public volatile ChatMessageDao _chatMessageDao;

  public volatile ModemsDao _modemsDao;

  public volatile CampaignsDao _campaignsDao;

  public volatile ServicesDao _servicesDao;

  public volatile ServicesDescriptionDao _servicesDescriptionDao;

  // Builds the helper that opens the file named by the configuration, attaching a callback that
  // creates, migrates and validates the schema.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 17 is the schema version passed to RoomOpenHelper. A file stored at another version goes
    // through the migrations held in the configuration, or through dropAllTables and
    // createAllTables when destructive fallback is allowed, before onValidateSchema runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs only on a file that has no schema yet, or right after dropAllTables. IF NOT EXISTS
      // makes a repeat run harmless, and each column list must match its TableInfo in
      // onValidateSchema exactly.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only col_id is NOT NULL. The column col_typr is spelled this way here and in
        // onValidateSchema, so both must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_title` TEXT, `col_content` TEXT, `col_image_url` TEXT, `col_topic` TEXT, `col_typr` INTEGER, `col_type_text` TEXT, `col_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageType` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAQ` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_title` TEXT, `col_content` TEXT, `col_type` INTEGER)");
        // Unlike News and Campaigns, FAQS stores col_date as TEXT, and validation expects TEXT for
        // it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FAQS` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_title` TEXT, `col_content` TEXT, `col_lang` TEXT, `col_date` TEXT, `col_type` INTEGER)");
        // tariff_id is NOT NULL with no default, so an insert that leaves it out fails the
        // constraint instead of storing null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tariffs` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tariff_id` INTEGER NOT NULL, `name` TEXT, `price` TEXT, `type` TEXT, `subType` TEXT, `biz` INTEGER)");
        // planId and canChangeId are the two NOT NULL columns besides the key, and validation
        // marks both with notNull true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllTariffs` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planId` INTEGER NOT NULL, `canChangeId` INTEGER NOT NULL, `name` TEXT, `price` TEXT, `type` TEXT, `subType` TEXT, `is_legal` INTEGER, `description` TEXT, `lang` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_title` TEXT, `col_content` TEXT, `col_lang` TEXT, `col_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_uid` TEXT, `col_message` TEXT, `col_sender` TEXT, `col_date` INTEGER, `col_isMy` INTEGER, `col_sended` INTEGER, `col_readed` INTEGER)");
        // The backticks are required here because desc is an SQL keyword and would not parse
        // unquoted as a column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Modems` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `desc` TEXT, `lang` TEXT, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Campaigns` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_title` TEXT, `col_content` TEXT, `col_lang` TEXT, `col_date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Services` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_name` TEXT)");
        // col_service_id is NOT NULL but declares no foreign key, so validation expects an empty
        // foreign key set for this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServicesDescription` (`col_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `col_service_id` INTEGER NOT NULL, `col_text` TEXT)");
        // Metadata table that RoomOpenHelper reads on open to compare the stored identity hash
        // with the one passed to it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite one row instead of adding rows. The
        // stored hash must equal the first hash string given to RoomOpenHelper, or opening the
        // file is treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5b1442d797613b8cff754b42906b9eb')");
      }

      // Used only for destructive migration. It leaves room_master_table in place because
      // createAllTables, which follows, rewrites that table's single row. No table declares
      // foreign keys, so the drop order has no effect.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageType`");
        _db.execSQL("DROP TABLE IF EXISTS `FAQ`");
        _db.execSQL("DROP TABLE IF EXISTS `FAQS`");
        _db.execSQL("DROP TABLE IF EXISTS `Tariffs`");
        _db.execSQL("DROP TABLE IF EXISTS `AllTariffs`");
        _db.execSQL("DROP TABLE IF EXISTS `News`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `Modems`");
        _db.execSQL("DROP TABLE IF EXISTS `Campaigns`");
        _db.execSQL("DROP TABLE IF EXISTS `Services`");
        _db.execSQL("DROP TABLE IF EXISTS `ServicesDescription`");
        // mCallbacks is null when no callback was registered. The indexed loop visits each
        // callback in the order it was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Fires after createAllTables on a brand-new file, so callbacks can seed rows into the
      // existing tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after creation, migration and validation have all
      // succeeded.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before tracking starts and before callbacks run, so work done from
        // those callbacks through this database finds an open connection.
        mDatabase = _db;
        // Installs change tracking on this connection for the tables listed in
        // createInvalidationTracker. DAO observers depend on it.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil removes Room's FTS content-sync triggers, and none
      // of the tables created above is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is rebuilt after migration because the schema has no FTS tables or views whose
      // triggers would need restoring.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks each table in a fixed order and returns on the first mismatch, so later tables go
      // unchecked. RoomOpenHelper rejects the open when the result is invalid and puts this
      // message in the error.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the column count, here 8, so the map never resizes.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(8);
        // The arguments are column name, declared type, notNull, primary-key position, default
        // value and origin. Here true and 1 mean that col_id is NOT NULL and is the first (and
        // only) key column.
        _columnsNotifications.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false and 0 mark a nullable column that is not part of the key, which matches a bare
        // TEXT column in the CREATE statement.
        _columnsNotifications.put("col_title", new TableInfo.Column("col_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("col_content", new TableInfo.Column("col_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("col_image_url", new TableInfo.Column("col_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("col_topic", new TableInfo.Column("col_topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("col_typr", new TableInfo.Column("col_typr", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("col_type_text", new TableInfo.Column("col_type_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotifications.put("col_date", new TableInfo.Column("col_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices. An
        // index added there must also be added here, or every open fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("Notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        // Reads the live table's columns, foreign keys and indices from the open connection for
        // comparison.
        final TableInfo _existingNotifications = TableInfo.read(_db, "Notifications");
        // Equality covers the table name, the columns with their type, notNull and key position,
        // and the foreign keys and indices. For example, a col_date read back as TEXT instead of
        // INTEGER fails here.
        if (!_infoNotifications.equals(_existingNotifications)) {
          // The message names the table and its entity class, then prints the expected TableInfo
          // and the found one so the first differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "Notifications(az.connect.myconnect.db.Notifications).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // MessageType has two columns, matching its CREATE statement: the key and a nullable
        // col_name.
        final HashMap<String, TableInfo.Column> _columnsMessageType = new HashMap<String, TableInfo.Column>(2);
        _columnsMessageType.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageType.put("col_name", new TableInfo.Column("col_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageType = new TableInfo("MessageType", _columnsMessageType, _foreignKeysMessageType, _indicesMessageType);
        final TableInfo _existingMessageType = TableInfo.read(_db, "MessageType");
        if (!_infoMessageType.equals(_existingMessageType)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageType(az.connect.myconnect.db.MessageType).\n"
                  + " Expected:\n" + _infoMessageType + "\n"
                  + " Found:\n" + _existingMessageType);
        }
        // FAQ differs from FAQS by having no col_lang or col_date. Its col_type is a nullable
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsFAQ = new HashMap<String, TableInfo.Column>(4);
        _columnsFAQ.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQ.put("col_title", new TableInfo.Column("col_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQ.put("col_content", new TableInfo.Column("col_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQ.put("col_type", new TableInfo.Column("col_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAQ = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFAQ = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFAQ = new TableInfo("FAQ", _columnsFAQ, _foreignKeysFAQ, _indicesFAQ);
        final TableInfo _existingFAQ = TableInfo.read(_db, "FAQ");
        if (!_infoFAQ.equals(_existingFAQ)) {
          return new RoomOpenHelper.ValidationResult(false, "FAQ(az.connect.myconnect.db.FAQ).\n"
                  + " Expected:\n" + _infoFAQ + "\n"
                  + " Found:\n" + _existingFAQ);
        }
        // Six columns. col_date is declared TEXT here, matching the FAQS CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsFAQS = new HashMap<String, TableInfo.Column>(6);
        _columnsFAQS.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQS.put("col_title", new TableInfo.Column("col_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQS.put("col_content", new TableInfo.Column("col_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQS.put("col_lang", new TableInfo.Column("col_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQS.put("col_date", new TableInfo.Column("col_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFAQS.put("col_type", new TableInfo.Column("col_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFAQS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFAQS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFAQS = new TableInfo("FAQS", _columnsFAQS, _foreignKeysFAQS, _indicesFAQS);
        final TableInfo _existingFAQS = TableInfo.read(_db, "FAQS");
        if (!_infoFAQS.equals(_existingFAQS)) {
          return new RoomOpenHelper.ValidationResult(false, "FAQS(az.connect.myconnect.db.FAQS).\n"
                  + " Expected:\n" + _infoFAQS + "\n"
                  + " Found:\n" + _existingFAQS);
        }
        // Seven columns. tariff_id carries notNull true with key position 0, so it is required but
        // not part of the key.
        final HashMap<String, TableInfo.Column> _columnsTariffs = new HashMap<String, TableInfo.Column>(7);
        _columnsTariffs.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("tariff_id", new TableInfo.Column("tariff_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTariffs.put("biz", new TableInfo.Column("biz", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTariffs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTariffs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTariffs = new TableInfo("Tariffs", _columnsTariffs, _foreignKeysTariffs, _indicesTariffs);
        final TableInfo _existingTariffs = TableInfo.read(_db, "Tariffs");
        if (!_infoTariffs.equals(_existingTariffs)) {
          return new RoomOpenHelper.ValidationResult(false, "Tariffs(az.connect.myconnect.db.Tariffs).\n"
                  + " Expected:\n" + _infoTariffs + "\n"
                  + " Found:\n" + _existingTariffs);
        }
        // Ten columns, the widest table apart from none; planId and canChangeId are the only
        // required columns besides the key.
        final HashMap<String, TableInfo.Column> _columnsAllTariffs = new HashMap<String, TableInfo.Column>(10);
        _columnsAllTariffs.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("planId", new TableInfo.Column("planId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("canChangeId", new TableInfo.Column("canChangeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("is_legal", new TableInfo.Column("is_legal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllTariffs.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllTariffs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllTariffs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllTariffs = new TableInfo("AllTariffs", _columnsAllTariffs, _foreignKeysAllTariffs, _indicesAllTariffs);
        final TableInfo _existingAllTariffs = TableInfo.read(_db, "AllTariffs");
        if (!_infoAllTariffs.equals(_existingAllTariffs)) {
          return new RoomOpenHelper.ValidationResult(false, "AllTariffs(az.connect.myconnect.db.AllTariffs).\n"
                  + " Expected:\n" + _infoAllTariffs + "\n"
                  + " Found:\n" + _existingAllTariffs);
        }
        // News and Campaigns list the same five columns and types, yet each is compared against
        // its own table name.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(5);
        _columnsNews.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("col_title", new TableInfo.Column("col_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("col_content", new TableInfo.Column("col_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("col_lang", new TableInfo.Column("col_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNews.put("col_date", new TableInfo.Column("col_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "News");
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "News(az.connect.myconnect.db.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // Eight columns. col_isMy, col_sended and col_readed are nullable INTEGERs, as declared in
        // the ChatMessage CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(8);
        _columnsChatMessage.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_uid", new TableInfo.Column("col_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_message", new TableInfo.Column("col_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_sender", new TableInfo.Column("col_sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_date", new TableInfo.Column("col_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_isMy", new TableInfo.Column("col_isMy", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_sended", new TableInfo.Column("col_sended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("col_readed", new TableInfo.Column("col_readed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessage(az.connect.myconnect.db.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // Modems uses unprefixed column names, including desc, with only col_id required.
        final HashMap<String, TableInfo.Column> _columnsModems = new HashMap<String, TableInfo.Column>(5);
        _columnsModems.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModems.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModems.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModems.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModems.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModems = new TableInfo("Modems", _columnsModems, _foreignKeysModems, _indicesModems);
        final TableInfo _existingModems = TableInfo.read(_db, "Modems");
        if (!_infoModems.equals(_existingModems)) {
          return new RoomOpenHelper.ValidationResult(false, "Modems(az.connect.myconnect.db.Modems).\n"
                  + " Expected:\n" + _infoModems + "\n"
                  + " Found:\n" + _existingModems);
        }
        // The column set is identical to News. A change to one table does not carry over to the
        // other.
        final HashMap<String, TableInfo.Column> _columnsCampaigns = new HashMap<String, TableInfo.Column>(5);
        _columnsCampaigns.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaigns.put("col_title", new TableInfo.Column("col_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaigns.put("col_content", new TableInfo.Column("col_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaigns.put("col_lang", new TableInfo.Column("col_lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCampaigns.put("col_date", new TableInfo.Column("col_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCampaigns = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCampaigns = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCampaigns = new TableInfo("Campaigns", _columnsCampaigns, _foreignKeysCampaigns, _indicesCampaigns);
        final TableInfo _existingCampaigns = TableInfo.read(_db, "Campaigns");
        if (!_infoCampaigns.equals(_existingCampaigns)) {
          return new RoomOpenHelper.ValidationResult(false, "Campaigns(az.connect.myconnect.db.Campaigns).\n"
                  + " Expected:\n" + _infoCampaigns + "\n"
                  + " Found:\n" + _existingCampaigns);
        }
        // Services mirrors MessageType: the key plus a nullable col_name.
        final HashMap<String, TableInfo.Column> _columnsServices = new HashMap<String, TableInfo.Column>(2);
        _columnsServices.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServices.put("col_name", new TableInfo.Column("col_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServices = new TableInfo("Services", _columnsServices, _foreignKeysServices, _indicesServices);
        final TableInfo _existingServices = TableInfo.read(_db, "Services");
        if (!_infoServices.equals(_existingServices)) {
          return new RoomOpenHelper.ValidationResult(false, "Services(az.connect.myconnect.db.Services).\n"
                  + " Expected:\n" + _infoServices + "\n"
                  + " Found:\n" + _existingServices);
        }
        // Three columns. col_service_id is the only required column besides the key.
        final HashMap<String, TableInfo.Column> _columnsServicesDescription = new HashMap<String, TableInfo.Column>(3);
        _columnsServicesDescription.put("col_id", new TableInfo.Column("col_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicesDescription.put("col_service_id", new TableInfo.Column("col_service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServicesDescription.put("col_text", new TableInfo.Column("col_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServicesDescription = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServicesDescription = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServicesDescription = new TableInfo("ServicesDescription", _columnsServicesDescription, _foreignKeysServicesDescription, _indicesServicesDescription);
        final TableInfo _existingServicesDescription = TableInfo.read(_db, "ServicesDescription");
        if (!_infoServicesDescription.equals(_existingServicesDescription)) {
          return new RoomOpenHelper.ValidationResult(false, "ServicesDescription(az.connect.myconnect.db.ServicesDescription).\n"
                  + " Expected:\n" + _infoServicesDescription + "\n"
                  + " Found:\n" + _existingServicesDescription);
        }
        // Reached only when all twelve tables matched, which lets the open continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5b1442d797613b8cff754b42906b9eb", "0fbc375b63ec84211f43e25e5d34fb61");
    // A null configuration name gives an in-memory database, per SupportSQLiteOpenHelper. The
    // callback built above is what runs the create, migrate and validate steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete helper. The file is opened lazily,
    // on the first request for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Both maps are empty because no table is an FTS table and no views exist. A table left out of
  // the name list cannot be observed, so this list must follow the schema.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notifications","MessageType","FAQ","FAQS","Tariffs","AllTariffs","News","ChatMessage","Modems","Campaigns","Services","ServicesDescription");
  }

  // Empties every table but keeps the schema, the metadata row and the stored version.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which runs the callback above first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running every DELETE in one transaction means either all twelve tables are emptied or, if
      // any statement throws before setTransactionSuccessful, none are.
      super.beginTransaction();
      // A DELETE with no WHERE does not reset AUTOINCREMENT counters: if the last col_id was 57,
      // the next insert after clearing gets 58.
      _db.execSQL("DELETE FROM `Notifications`");
      _db.execSQL("DELETE FROM `MessageType`");
      _db.execSQL("DELETE FROM `FAQ`");
      _db.execSQL("DELETE FROM `FAQS`");
      _db.execSQL("DELETE FROM `Tariffs`");
      _db.execSQL("DELETE FROM `AllTariffs`");
      _db.execSQL("DELETE FROM `News`");
      _db.execSQL("DELETE FROM `ChatMessage`");
      _db.execSQL("DELETE FROM `Modems`");
      _db.execSQL("DELETE FROM `Campaigns`");
      _db.execSQL("DELETE FROM `Services`");
      _db.execSQL("DELETE FROM `ServicesDescription`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike. Going through the RoomDatabase methods instead of _db
      // lets Room refresh change tracking, so observers learn the tables were cleared.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is called within an outer
      // transaction, endTransaction only closes the nested level, so the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The unlocked read returns quickly once the DAO exists. If two
  // threads both see null, the second one to take the lock finds the DAO already built and returns
  // that same instance.
  @Override
  public NotificationsDao notificationsDao() {
    if (_notificationsDao != null) {
      return _notificationsDao;
    } else {
      // Every DAO getter locks on this same database object, so a first call to one getter can
      // briefly wait on another.
      synchronized(this) {
        if(_notificationsDao == null) {
          // The DAO is given this database, so its queries run through this helper and its
          // transactions.
          _notificationsDao = new NotificationsDao_Impl(this);
        }
        return _notificationsDao;
      }
    }
  }

  // Same pattern as notificationsDao. The lock and the inner null check ensure that at most one
  // MessageTypeDao_Impl is ever stored.
  @Override
  public MessageTypeDao messageTypeDao() {
    if (_messageTypeDao != null) {
      return _messageTypeDao;
    } else {
      synchronized(this) {
        if(_messageTypeDao == null) {
          _messageTypeDao = new MessageTypeDao_Impl(this);
        }
        return _messageTypeDao;
      }
    }
  }

  // The method is named faqDao while the field is _fAQDao. The field is what holds the single
  // instance.
  @Override
  public FAQDao faqDao() {
    if (_fAQDao != null) {
      return _fAQDao;
    } else {
      synchronized(this) {
        if(_fAQDao == null) {
          _fAQDao = new FAQDao_Impl(this);
        }
        return _fAQDao;
      }
    }
  }

  // Separate from faqDao: this getter caches a FAQSDao_Impl in _fAQSDao.
  @Override
  public FAQSDao faqsDao() {
    if (_fAQSDao != null) {
      return _fAQSDao;
    } else {
      synchronized(this) {
        if(_fAQSDao == null) {
          _fAQSDao = new FAQSDao_Impl(this);
        }
        return _fAQSDao;
      }
    }
  }

  // Returns the cached TariffsDao after its first construction. Later calls read the volatile
  // field without locking.
  @Override
  public TariffsDao tariffsDao() {
    if (_tariffsDao != null) {
      return _tariffsDao;
    } else {
      synchronized(this) {
        if(_tariffsDao == null) {
          _tariffsDao = new TariffsDao_Impl(this);
        }
        return _tariffsDao;
      }
    }
  }

  // AllTariffsDao is cached independently of TariffsDao, though both classes are built the same
  // lazy way.
  @Override
  public AllTariffsDao allTariffsDao() {
    if (_allTariffsDao != null) {
      return _allTariffsDao;
    } else {
      synchronized(this) {
        if(_allTariffsDao == null) {
          _allTariffsDao = new AllTariffsDao_Impl(this);
        }
        return _allTariffsDao;
      }
    }
  }

  // Builds NewsDao_Impl on first use and returns the same object to every later caller.
  @Override
  public NewsDao newsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // The inner null check prevents a second ChatMessageDao_Impl when two threads race past the
  // outer check.
  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  // Same lazy, locked construction, stored in _modemsDao.
  @Override
  public ModemsDao modemsDao() {
    if (_modemsDao != null) {
      return _modemsDao;
    } else {
      synchronized(this) {
        if(_modemsDao == null) {
          _modemsDao = new ModemsDao_Impl(this);
        }
        return _modemsDao;
      }
    }
  }

  // Same lazy, locked construction, stored in _campaignsDao.
  @Override
  public CampaignsDao campaignsDao() {
    if (_campaignsDao != null) {
      return _campaignsDao;
    } else {
      synchronized(this) {
        if(_campaignsDao == null) {
          _campaignsDao = new CampaignsDao_Impl(this);
        }
        return _campaignsDao;
      }
    }
  }

  // Same lazy, locked construction, stored in _servicesDao.
  @Override
  public ServicesDao servicesDao() {
    if (_servicesDao != null) {
      return _servicesDao;
    } else {
      synchronized(this) {
        if(_servicesDao == null) {
          _servicesDao = new ServicesDao_Impl(this);
        }
        return _servicesDao;
      }
    }
  }

  // Last accessor. Like the others, it never returns null, because the DAO is built under the lock
  // whenever the field is still empty.
  @Override
  public ServicesDescriptionDao servicesDescriptionDao() {
    if (_servicesDescriptionDao != null) {
      return _servicesDescriptionDao;
    } else {
      synchronized(this) {
        if(_servicesDescriptionDao == null) {
          _servicesDescriptionDao = new ServicesDescriptionDao_Impl(this);
        }
        return _servicesDescriptionDao;
      }
    }
  }
}
