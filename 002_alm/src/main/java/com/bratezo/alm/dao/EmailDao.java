/*
 * Writes email notification events into ALM_EVENT_NOTIFICATIONS as one JDBC batch, and reads the
 * database clock. insertEmailIntoDatabase binds ten columns per event. Its trigger date column
 * comes from getDateReminder, which parses the event's trigger date text with the formatter set up
 * in the constructor and passes the result to generateDateForReminder to build the Timestamp. A
 * parse failure propagates out of batchUpdate as a RuntimeException.
 */
package com.bratezo.alm.dao;

import com.bratezo.alm.model.EmailEvent;
import com.bratezo.alm.model.Event;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("emailDao")
public class EmailDao {

  private final Logger LOGGER = LoggerFactory.getLogger(EmailDao.class);

  /**
   * Placeholders are bound by position in setValues, so this column order and the order of the set
   * calls must stay matched.
   */
  private static final String UPLOAD_EMAIL_DETAILS =
      "insert into ALM_EVENT_NOTIFICATIONS"
          + "(CUSTOMER_ID, CUSTOMER_SHIP_TO_ID, TEMPLATE_NAME, TRIGGER_DATE, EVENT_TYPE, CUST_SOLD_TO_ID, USR_LOGIN, PRODUCT_DESCRIPTION, PRODUCT_CODE, SOCIETY_NAME)"
          + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";


  private static final String DATE_PATTERN = "dd-MMM-yyyy HH:mm:ss";
  private final JdbcTemplate jdbcTemplate;
  /**
   * Shared formatter, given the pattern and strict parsing in the constructor; getDateReminder
   * both parses and formats with it.
   */
  private SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();

  @Inject
  public EmailDao(JdbcTemplate jdbcTemplate) {
    this.jdbcTemplate = jdbcTemplate;
    // Non-lenient parsing rejects out-of-range fields such as day 32 instead of rolling them into
    // the next month.
    dateFormat.applyPattern(DATE_PATTERN);
    dateFormat.setLenient(false);
  }

  /**
   * Parses text in DATE_PATTERN with a fresh formatter, then logs and rethrows any ParseException
   * so the caller decides how to fail.
   */
  private Timestamp generateDateForReminder(String date) throws ParseException {
    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
    Date inputDate = new Date();
    try {
      inputDate = dateFormat.parse(date);
    } catch (ParseException e) {
      LOGGER.error("Couldnot parse Email Reminder String date to - " + DATE_PATTERN + " ::");
      throw e;
    }
    Timestamp dateForReminder = new Timestamp(inputDate.getTime());
    return dateForReminder;
  }

  private Timestamp getDateReminder(final EmailEvent emailEvent) {
    try {
      // A count of 0, or a negative count where the loop condition fails at once, falls through to
      // the plain trigger date.
      if (emailEvent.getNumberOfReminders() != 0) {
        for (int j = 0; j <= emailEvent.getNumberOfReminders(); j++) {
          int frequencyOfReminders = emailEvent.getFrequencyOfReminders();
          Calendar cal = Calendar.getInstance();
          cal.setTime(dateFormat.parse(emailEvent.getTriggerDate()));
          // The first pass, with j at 0, returns, so zero days are added and the trigger date
          // comes back with the same day and time.
          cal.add(Calendar.DAY_OF_MONTH, frequencyOfReminders * 7 * j);
          String date = dateFormat.format(cal.getTime());
          return generateDateForReminder(date);
        }
      }
      String todayDate = emailEvent.getTriggerDate();
      return generateDateForReminder(todayDate);
    } catch (ParseException px) {
      LOGGER.error("Exception: {}", px);
      // setValues may only throw SQLException, so the error leaves as an unchecked exception,
      // which also rolls back the transaction.
      throw new RuntimeException(px.getMessage());
    }
  }

  @Transactional
  public void insertEmailIntoDatabase(final List<? extends Event> events) {
    jdbcTemplate.batchUpdate(UPLOAD_EMAIL_DETAILS, new BatchPreparedStatementSetter() {
      public void setValues(PreparedStatement ps, int i) throws SQLException {
        // Every element must be an EmailEvent; any other Event subtype fails this cast with
        // ClassCastException.
        EmailEvent emailEvent = (EmailEvent) events.get(i);
        int j = 1;
        ps.setString(j++, emailEvent.getCustomerId());
        ps.setString(j++, emailEvent.getShipToId());
        ps.setString(j++, emailEvent.getTemplateName());
        ps.setTimestamp(j++, getDateReminder(emailEvent));
        ps.setString(j++, emailEvent.getEventType());
        ps.setString(j++, emailEvent.getCustomerSoldToId());
        ps.setString(j++, getUserLoginDetail(emailEvent));
        ps.setString(j++, emailEvent.getProductDescription());
        ps.setString(j++, emailEvent.getProductCode());
        ps.setString(j++, emailEvent.getSocietyName());
      }

      public int getBatchSize() {
        // One statement per list element; an empty list yields an empty batch.
        return events.size();
      }
    });
  }

  private String getUserLoginDetail(EmailEvent email) {
    return email.getUserLogin() != null ? email.getUserLogin() : null;
  }

  public Timestamp getSystemTime() {
    // Reading sysdate from dual returns the database server's clock rather than the JVM's.
    String sql = "select sysdate from dual";
    Timestamp systemTime = jdbcTemplate.queryForObject(sql, Timestamp.class);
    LOGGER.info("System Time : {}", systemTime);
    return systemTime;

  }
}
