/*
 * Gives callers two reads from an Oracle database, each done in one round trip through the
 * injected Spring JdbcTemplate: a batch of values from the AER_SEQ sequence, and the database
 * server's current date. Each public method builds its statement in an anonymous
 * PreparedStatementCreator. An anonymous ResultSetExtractor turns the rows into the method's
 * result. Both methods run under read-only Spring transactions.
 */
package com.bratezo.alm.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository("commonDao")
public class CommonDao {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CommonDao.class);

	private final JdbcTemplate jdbcTemplate;
	/**
	 * Connect by level generates count rows from the one-row dual table, and nextval is evaluated
	 * once per row, so a count of 3 yields three distinct sequence values from a single query.
	 */
	private static final String SQL_SEQUENCE_QUERY = "select AER_SEQ.nextval from dual connect by level <= ?";
	private static final String FETCH_CURRENT_DATE = "(select sysdate from dual)";
	@Value("${database.schema_name}")
	private String databaseSchemaName;
	
	@Inject
	public CommonDao(final JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Get the sequence values from Database in single DB Call
	 */
	@Transactional(readOnly = true)
	public BigDecimal[] getSequence(final int count) {

		LOGGER.debug("::: Starting Get Sequence :::::");
		LOGGER.debug("SQL: {}", SQL_SEQUENCE_QUERY);

		// JdbcTemplate opens the connection, runs the creator, hands the ResultSet to the
		// extractor and closes the resources itself, turning any SQLException into a Spring
		// DataAccessException.
		List<BigDecimal> sequenceLists = jdbcTemplate.query(
				new PreparedStatementCreator() {
					@Override
					public PreparedStatement createPreparedStatement(
							Connection connection) throws SQLException {
						PreparedStatement ps = connection
								.prepareStatement(SQL_SEQUENCE_QUERY);
						ps.setInt(1, count);
						return ps;
					}
				}, new ResultSetExtractor<List<BigDecimal>>() {
					@Override
					public List<BigDecimal> extractData(ResultSet rs)
							throws SQLException, DataAccessException {
						List<BigDecimal> sequenceList = new ArrayList<BigDecimal>();
						while (rs.next()) {
							// The cast relies on Oracle returning NUMBER columns as BigDecimal
							// from getObject; the unaliased column is read by its label NEXTVAL.
							sequenceList.add((BigDecimal) rs
									.getObject("NEXTVAL"));
						}

						return sequenceList;
					}
				});
		BigDecimal arr[] = new BigDecimal[sequenceLists.size()];
		// The array is sized to the list, so toArray fills it in place; with no rows the result is
		// an empty array.
		arr = sequenceLists.toArray(arr);
		LOGGER.debug("::: Completed Get Sequence :::::");
		return arr;

	}

	/**
	 * Get the Sysdate from Database.
	 */
	@Transactional(readOnly = true)
	public Date getSysDateFromDB() {

		LOGGER.debug("::: Starting Get SysDate from DB :::::");
		LOGGER.debug("SQL: {}", FETCH_CURRENT_DATE);
		Date date = jdbcTemplate.query(new PreparedStatementCreator() {
			@Override
			public PreparedStatement createPreparedStatement(
					Connection connection) throws SQLException {
				PreparedStatement ps = connection
						.prepareStatement(FETCH_CURRENT_DATE);
				return ps;
			}
		}, new ResultSetExtractor<Date>() {
			@Override
			public Date extractData(ResultSet rs) throws SQLException,
					DataAccessException {
				// Only the first row is read; with no row the method returns null rather than
				// throwing.
				if (rs.next()) {
					return rs.getDate("sysdate");
				} else {
					return null;
				}

			}

		});
		LOGGER.debug("::: Completed Get SysDate from DB :::::");
		return date;

	}
}
